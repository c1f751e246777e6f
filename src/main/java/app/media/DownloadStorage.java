/*
 * Opens an output stream for a new video/mp2t download in an app subfolder of the shared Downloads
 * directory and pairs it with a string that locates the file. The caller owns the returned stream
 * and must close it.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class DownloadStorage {
    public static final kotlin.Pair<OutputStream, String> openDownloadStream(Context context, String displayName) throws FileNotFoundException {
        String str = Environment.DIRECTORY_DOWNLOADS + "/ScalerBrowser";
        // From API 29 the file goes through MediaStore and the location is a content URI string;
        // older versions write a plain file and return its absolute path.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues name = new ContentValues();
            name.put("_display_name", displayName);
            name.put("mime_type", "video/mp2t");
            name.put("relative_path", str);
            Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, (ContentValues)name);
            // A null insert result, or a null stream below, ends the call with
            // IllegalStateException.
            if ((uri == null ? 1 : 0) != 0) {
                throw new IllegalStateException((String)"MediaStore refused to create the download entry".toString());
            }
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            if ((outputStream == null ? 1 : 0) != 0) {
                throw new IllegalStateException((String)"Could not open output stream".toString());
            }
            return new kotlin.Pair<>(outputStream, uri.toString());
        }
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory((String)Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(externalStoragePublicDirectory, "ScalerBrowser");
        // If the folder cannot be made, the FileOutputStream below throws FileNotFoundException.
        dir.mkdirs();
        File file = new File(dir, displayName);
        // FileOutputStream truncates any existing file with the same name.
        return new kotlin.Pair<>(new FileOutputStream(file), file.getAbsolutePath());
    }
}

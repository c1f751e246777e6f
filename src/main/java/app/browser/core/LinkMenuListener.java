/*
 * Acts on a tap in the long-press link dialog by looking up which in options and switching on the
 * label text. options must list the labels in the same order the dialog shows them. The match is
 * on the exact string, so any label not listed, including one spelled differently, falls to the
 * default branch and saves the link as media.
 */
package app.browser.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.List;

import app.media.DetectedMedia;
import app.media.MediaTypes;

/** A long-pressed link's menu: open in a new tab, copy, share, and for an image, download. */
public final class LinkMenuListener implements DialogInterface.OnClickListener {
    public final List<String> options;
    public final BrowserActivity activity;
    public final String url;
    public final BrowserTab tab;

    public LinkMenuListener(List<String> options, BrowserActivity activity, String url, BrowserTab tab) {
        this.options = options;
        this.activity = activity;
        this.url = url;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (options.get(which)) {
            case "Open in new tab":
                // A link from a private tab opens in a private tab.
                BrowserActivity.openHomepageTab(activity, url, tab.isPrivate ? 0 : 2);
                break;
            case "Copy link":
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
                Toast.makeText(activity, "Link copied", Toast.LENGTH_SHORT).show();
                break;
            case "Share link":
                // createChooser asks for a target app on every share instead of using a remembered
                // default.
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, url), "Share link"));
                break;
            default:
                // The mime type is guessed from the URL text. The save goes through
                // saveWithStoragePermission rather than starting a download directly.
                activity.saveWithStoragePermission(tab, new DetectedMedia(url, MediaTypes.mimeTypeFor(url), false, "link", null));
                break;
        }
    }
}

package app.browser.core;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;
import browser.data.DownloadedMediaEntry;
import com.talrinix.browser.ui.MediaLibraryActivity;

import java.util.ArrayList;

/**
 * Loads every downloaded_media row for the library screen as DownloadedMediaEntry objects, newest
 * download first.
 */
public final class MediaListLoader extends W3.g_2 implements d4.p_2 {
  public final MediaLibraryActivity activity;

  public MediaListLoader(MediaLibraryActivity mediaLibraryActivity, U3.d_2 completion) {
    super(completion);
    this.activity = mediaLibraryActivity;
  }

  @Override
  public final U3.d_2 create(Object coroutineScope, U3.d_2 completion) {
    return new MediaListLoader(this.activity, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((MediaListLoader) create((m4.v_2) scope, (U3.d_2) completion)).invokeSuspend(R3.i.b);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    C4.l_2.w0($result);
    BrowserDataHelper repository = this.activity.repository;
    ArrayList arrayList = new ArrayList();
    // There is no selection and no limit, so each call reads the whole table.
    Cursor query = ((BrowserDatabaseHelper) repository.secondary).getReadableDatabase().query("downloaded_media", null, null, null, null, null, "downloaded_at DESC");
    try {
      while (query.moveToNext()) {
        // file_size_bytes and duration_ms may be NULL in the table. They are passed on as null,
        // not 0.
        arrayList.add(new DownloadedMediaEntry(query.getLong(query.getColumnIndexOrThrow("id")), query.getString(query.getColumnIndexOrThrow("media_url")), query.getString(query.getColumnIndexOrThrow("display_name")), query.getString(query.getColumnIndexOrThrow("local_file_path")), query.getString(query.getColumnIndexOrThrow("source_page_url")), query.getString(query.getColumnIndexOrThrow("media_type")), query.isNull(query.getColumnIndexOrThrow("file_size_bytes")) ? null : Long.valueOf(query.getLong(query.getColumnIndexOrThrow("file_size_bytes"))), query.isNull(query.getColumnIndexOrThrow("duration_ms")) ? null : Long.valueOf(query.getLong(query.getColumnIndexOrThrow("duration_ms"))), query.getLong(query.getColumnIndexOrThrow("downloaded_at"))));
      }
    } catch (Throwable e) {
      // On any failure, including a missing column from getColumnIndexOrThrow, the cursor goes to
      // b_2.n with the error, and the error is then rethrown.
      try {
        throw e;
      } finally {
        b_2.n(query, e);
      }
    }
    query.close();
    return arrayList;
  }
}

/*
 * Loads every row of the downloaded_media table in a coroutine, newest download first, and returns
 * them as DownloadedMediaEntry objects. The activity supplies the repository whose helper opens
 * the readable database. The cursor is closed whether reading succeeds or fails. create rebuilds
 * the instance around the same activity for each run.
 */
package app.browser.core;

import android.database.Cursor;

import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;
import browser.data.DownloadedMediaEntry;
import com.talrinix.browser.ui.MediaLibraryActivity;

import java.util.ArrayList;

public final class MediaListLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public final MediaLibraryActivity activity;

  public MediaListLoader(MediaLibraryActivity mediaLibraryActivity, kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.activity = mediaLibraryActivity;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object coroutineScope, kotlin.coroutines.Continuation completion) {
    return new MediaListLoader(this.activity, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((MediaListLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    kotlin.ResultKt.throwOnFailure($result);
    BrowserDataHelper repository = this.activity.mediaRepository;
    ArrayList arrayList = new ArrayList();
    // There is no filter and no row limit, so the whole table is read into memory.
    Cursor query = ((BrowserDatabaseHelper) repository.secondary).getReadableDatabase().query("downloaded_media", null, null, null, null, null, "downloaded_at DESC");
    try {
      while (query.moveToNext()) {
        // Columns are looked up by name for each row. file_size_bytes and duration_ms become null
        // when stored as NULL, so a missing value stays distinct from 0.
        arrayList.add(new DownloadedMediaEntry(query.getLong(query.getColumnIndexOrThrow("id")), query.getString(query.getColumnIndexOrThrow("media_url")), query.getString(query.getColumnIndexOrThrow("display_name")), query.getString(query.getColumnIndexOrThrow("local_file_path")), query.getString(query.getColumnIndexOrThrow("source_page_url")), query.getString(query.getColumnIndexOrThrow("media_type")), query.isNull(query.getColumnIndexOrThrow("file_size_bytes")) ? null : Long.valueOf(query.getLong(query.getColumnIndexOrThrow("file_size_bytes"))), query.isNull(query.getColumnIndexOrThrow("duration_ms")) ? null : Long.valueOf(query.getLong(query.getColumnIndexOrThrow("duration_ms"))), query.getLong(query.getColumnIndexOrThrow("downloaded_at"))));
      }
    } catch (Throwable e) {
      // On any failure, including a missing column from getColumnIndexOrThrow, the cursor goes to
      // CloseableKt.closeFinally with the error, and the error is then rethrown.
      try {
        throw e;
      } finally {
        kotlin.io.CloseableKt.closeFinally(query, e);
      }
    }
    query.close();
    // An empty list means the table has no rows.
    return arrayList;
  }
}

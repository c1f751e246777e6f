/*
 * Searches the closed-tabs table in a coroutine and returns the matching rows, newest first, as a
 * list built by BrowserDataHelper.createArchiveRow. A blank query lists recent tabs, and any other
 * query matches on title, URL or snippet text. Both paths read through the repository's readable
 * database and close the cursor on success and on failure. create rebuilds the instance with the
 * same query and activity for each run.
 */
package app.browser.core;

import android.database.Cursor;

import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;
import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;

public final class ClosedTabsSearchLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public final String query;
  public final BrowserActivity browser;

  /**
   * The parameter order is continuation, activity, query, and create passes its arguments in that
   * order.
   */
  public ClosedTabsSearchLoader(kotlin.coroutines.Continuation completion, BrowserActivity browser, String query) {
    super(2, completion);
    this.query = query;
    this.browser = browser;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object coroutineScope, kotlin.coroutines.Continuation completion) {
    String query = this.query;
    return new ClosedTabsSearchLoader(completion, this.browser, query);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((ClosedTabsSearchLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    kotlin.ResultKt.throwOnFailure($result);
    String query = this.query;
    ArrayList arrayList = new ArrayList();
    // When the query is blank, the newest 200 closed tabs are listed without filtering.
    if (kotlin.text.StringsKt.isBlank(query)) {
      BrowserDataHelper repository = this.browser.repository;
      Cursor query2 = ((BrowserDatabaseHelper) repository.secondary).getReadableDatabase().query("closed_tabs", null, null, null, null, null, "closed_at DESC", String.valueOf(200));
      try {
        while (query2.moveToNext()) {
          arrayList.add(BrowserDataHelper.createArchiveRow(query2));
        }
      } catch (Throwable e) {
        // On failure the cursor goes to CloseableKt.closeFinally with the error, and the error is rethrown.
        try {
          throw e;
        } finally {
          kotlin.io.CloseableKt.closeFinally(query2, e);
        }
      }
      query2.close();
    } else {
      BrowserDataHelper repository2 = this.browser.repository;
      // Wrapping the query in % lets it match anywhere in a column, so "news" matches a title
      // "Daily news today". A % or _ typed by the user still acts as a LIKE wildcard.
      String string = "%" + query + "%";
      // All three placeholders take the same pattern. A text search is capped at 100 rows, half
      // the blank-query limit.
      Cursor query3 = ((BrowserDatabaseHelper) repository2.secondary).getReadableDatabase().query("closed_tabs", null, "title LIKE ? OR url LIKE ? OR snippet_text LIKE ?", new String[]{string, string, string}, null, null, "closed_at DESC", String.valueOf(100));
      try {
        while (query3.moveToNext()) {
          arrayList.add(BrowserDataHelper.createArchiveRow(query3));
        }
      } catch (Throwable e2) {
        try {
          throw e2;
        } finally {
          kotlin.io.CloseableKt.closeFinally(query3, e2);
        }
      }
      query3.close();
    }
    // An empty list means no row matched or the table is empty. Query errors propagate to the
    // caller instead of returning an empty list.
    return arrayList;
  }
}

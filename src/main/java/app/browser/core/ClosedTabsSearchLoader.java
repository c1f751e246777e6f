package app.browser.core;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;
import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;

/**
 * Loads closed tabs newest first: either all recent ones, or those that match the query.
 */
public final class ClosedTabsSearchLoader extends W3.g_2 implements d4.p_2 {
  public final String query;
  public final BrowserActivity browser;

  public ClosedTabsSearchLoader(U3.d_2 completion, BrowserActivity browser, String query) {
    super(completion);
    this.query = query;
    this.browser = browser;
  }

  @Override
  public final U3.d_2 create(Object coroutineScope, U3.d_2 completion) {
    String query = this.query;
    return new ClosedTabsSearchLoader(completion, this.browser, query);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((ClosedTabsSearchLoader) create((m4.v_2) scope, (U3.d_2) completion)).invokeSuspend(R3.i.b);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    C4.l_2.w0($result);
    String query = this.query;
    ArrayList arrayList = new ArrayList();
    // When l4.m_2.t0 holds for the query, the newest 200 closed tabs are listed without filtering.
    if (l4.m_2.t0(query)) {
      BrowserDataHelper repository = this.browser.repository;
      Cursor query2 = ((BrowserDatabaseHelper) repository.secondary).getReadableDatabase().query("closed_tabs", null, null, null, null, null, "closed_at DESC", String.valueOf(200));
      try {
        while (query2.moveToNext()) {
          arrayList.add(BrowserDataHelper.closedTabFromCursor(query2));
        }
      } catch (Throwable e) {
        // On failure the cursor goes to b_2.n with the error, and the error is rethrown.
        try {
          throw e;
        } finally {
          b_2.n(query2, e);
        }
      }
      query2.close();
    } else {
      BrowserDataHelper repository2 = this.browser.repository;
      // Wildcards on both sides match the text anywhere in title, url or snippet. Any % or _ typed
      // by the user also acts as a LIKE wildcard. Matches are capped at 100.
      String string = "%" + query + "%";
      Cursor query3 = ((BrowserDatabaseHelper) repository2.secondary).getReadableDatabase().query("closed_tabs", null, "title LIKE ? OR url LIKE ? OR snippet_text LIKE ?", new String[]{string, string, string}, null, null, "closed_at DESC", String.valueOf(100));
      try {
        while (query3.moveToNext()) {
          arrayList.add(BrowserDataHelper.closedTabFromCursor(query3));
        }
      } catch (Throwable e2) {
        try {
          throw e2;
        } finally {
          b_2.n(query3, e2);
        }
      }
      query3.close();
    }
    return arrayList;
  }
}

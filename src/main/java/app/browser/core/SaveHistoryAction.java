package app.browser.core;

import android.content.ContentValues;

import com.talrinix.browser.ui.BrowserActivity;

import U3.Continuation;
import d4.Function2;
import m4.CoroutineScope;
import R3.Unit;
import e4.Intrinsics;
import app.store.BrowserDataHelper;
import app.browser.settings.BrowserSettings;
import browser.data.BrowserDatabaseHelper;

/**
 * Coroutine body that inserts one history row for the given url and title.
 */
public final class SaveHistoryAction extends W3.g_2 implements Function2 {
   public final BrowserActivity activity;
   public final String url;
   public final String title;

   public SaveHistoryAction(BrowserActivity activity, String url, String title, Continuation completion) {
      super(completion);
      this.activity = activity;
      this.url = url;
      this.title = title;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SaveHistoryAction(activity, url, title, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Starts a fresh instance and discards what invokeSuspend returns; the result is always
      // Unit.
      SaveHistoryAction action = (SaveHistoryAction)create((CoroutineScope)p1, (Continuation)p2);
      action.invokeSuspend( Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure passed in is rethrown before any database work.
      BrowserSettings.throwOnFailure(result);
      BrowserActivity owner = activity;
      BrowserDataHelper repository = owner.repository;
      // The repository must be initialized before this runs, or it throws.
      if (repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      }

      String pageUrl = url;
      String pageTitle = title;
      Intrinsics.checkNotNullParameter(pageUrl, "url");
      ContentValues values = new ContentValues();
      values.put("url", pageUrl);
      // A null title is stored as null.
      values.put("title", pageTitle);
      // Wall-clock milliseconds; every visit inserts a new row, even for a url already in history.
      values.put("visited_at", System.currentTimeMillis());
      ((BrowserDatabaseHelper) repository.helper).getWritableDatabase().insert("history", null, values);
      return Unit.INSTANCE;
   }
}

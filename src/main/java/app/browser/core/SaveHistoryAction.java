/*
 * Records a page visit in history as a Kotlin coroutine body. When run, it inserts one row into
 * the history table of the repository's database, holding the url, the title and the current time
 * in milliseconds. create rebuilds the action with a new continuation, and invoke builds one and
 * runs its body at once.
 */
package app.browser.core;

import android.content.ContentValues;

import com.talrinix.browser.ui.BrowserActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.store.BrowserDataHelper;
import app.browser.settings.BrowserSettings;
import browser.data.BrowserDatabaseHelper;

public final class SaveHistoryAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final BrowserActivity activity;
   public final String url;
   public final String title;

   public SaveHistoryAction(BrowserActivity activity, String url, String title, Continuation completion) {
      super(2, completion);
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
      SaveHistoryAction action = (SaveHistoryAction)create((CoroutineScope)p1, (Continuation)p2);
      // invokeSuspend is given Unit as its result, so throwOnFailure passes and the insert runs
      // without suspending; invoke returns Unit whatever the body returns.
      action.invokeSuspend( Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      BrowserActivity owner = activity;
      BrowserDataHelper repository = owner.repository;
      // A repository that is not yet set on the activity throws before any database access.
      if (repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      }

      String pageUrl = url;
      String pageTitle = title;
      Intrinsics.checkNotNullParameter(pageUrl, "url");
      ContentValues values = new ContentValues();
      values.put("url", pageUrl);
      // A null title is stored as a null column value, while a null url is rejected by the check
      // above.
      values.put("title", pageTitle);
      values.put("visited_at", System.currentTimeMillis());
      ((BrowserDatabaseHelper) repository.secondary).getWritableDatabase().insert("history", null, values);
      return Unit.INSTANCE;
   }
}

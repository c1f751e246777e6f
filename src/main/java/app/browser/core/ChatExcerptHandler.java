/*
 * Carries the activity, question, form views and tab from click time until the page text arrives,
 * so the reply coroutine works on the same tab the text came from.
 */
package app.browser.core;

import app.ui.FormViews;
import com.talrinix.browser.ui.BrowserActivity;

/**
 * Receives the page text excerpt and starts AiReplyTask in the activity's lifecycle scope, in
 * "chat" mode, with the user's question.
 */
public final class ChatExcerptHandler extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
  public final BrowserActivity browser;
  public final String question;
  public final FormViews binding;
  public final BrowserTab tab;

  public ChatExcerptHandler(BrowserActivity browser, String question, FormViews binding, BrowserTab tab) {
    super(1);
    this.browser = browser;
    this.question = question;
    this.binding = binding;
    this.tab = tab;
  }

  @Override
  public final Object invoke(Object obj) {
    String excerpt = (String) obj;
    BrowserActivity context = this.browser;
    FormViews binding = this.binding;
    BrowserTab tab = this.tab;
    int i = BrowserActivity.DEFAULT_OPTIONS;
    // invoke returns Unit right away. The reply work runs later in the coroutine and is cancelled
    // together with the activity's lifecycle.
    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(context), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> AiReplyTaskKt.AiReplyTask(tab, excerpt, context, question, "chat", binding, cont));
    return kotlin.Unit.INSTANCE;
  }
}

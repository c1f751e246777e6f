package app.browser.core;

import app.ui.FormViews;
import com.talrinix.browser.ui.BrowserActivity;

/**
 * Receives the page text excerpt and starts a ChatCoroutine in the activity's lifecycle scope, in
 * "chat" mode, with the user's question.
 */
public final class ChatExcerptHandler extends e4.i implements d4.l_2 {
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
  public final Object b(Object obj) {
    String excerpt = (String) obj;
    BrowserActivity context = this.browser;
    FormViews binding = this.binding;
    BrowserTab tab = this.tab;
    int i = BrowserActivity.DEFAULT_OPTIONS;
    m4.y_2.l(androidx.lifecycle.N_2.e(context), null, new ChatCoroutine(tab, excerpt, context, question, "chat", binding, null), 3);
    return R3.i.b;
  }
}

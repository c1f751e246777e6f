/*
 * Handles clicks on the assistant panel's buttons: action 0 sends the trimmed question for a chat
 * reply, and any other value asks for a page summary. Both paths set a progress label, read the
 * current tab's page text through JavaScript and hand it to a callback that carries on the work.
 * With no current tab, only the label changes.
 */
package app.browser.core;

import android.view.View;
import android.webkit.WebView;

import app.media.PlayerAdjustLambda;
import app.ui.FormViews;
import com.talrinix.browser.ui.BrowserActivity;

public final class AssistantClickListener implements View.OnClickListener {
  public final int action;
  public final FormViews binding;
  public final BrowserActivity browser;

  public AssistantClickListener(FormViews binding, BrowserActivity browser, int action) {
    this.action = action;
    this.binding = binding;
    this.browser = browser;
  }

  @Override
  public final void onClick(View view) {
    BrowserActivity browser = this.browser;
    FormViews binding = this.binding;
    switch (this.action) {
      case 0 -> {
        int i = BrowserActivity.DEFAULT_OPTIONS;
        String question = kotlin.text.StringsKt.trim((CharSequence) binding.input.getText().toString()).toString();
        // When the question is empty after trimming, nothing happens and the label is left as it
        // was.
        if (question.length() != 0) {
          binding.label.setText("Thinking\u2026");
          BrowserTab currentTab = browser.currentTab();
          if (currentTab != null) {
            ChatExcerptHandler excerptHandler = new ChatExcerptHandler(browser, question, binding, currentTab);
            WebView webView = currentTab.webView;
            // The script returns at most the first 4000 characters of the body's visible text, or
            // an empty string when the page has no body. ScriptResultCallback passes that result
            // on to the chat handler.
            webView.evaluateJavascript("(function(){return document.body ? document.body.innerText.substring(0, 4000) : '';})();", new ScriptResultCallback(excerptHandler));
          }
        }
      }
      default -> {
        int i2 = BrowserActivity.DEFAULT_OPTIONS;
        binding.label.setText("Summarizing\u2026");
        BrowserTab currentTab2 = browser.currentTab();
        if (currentTab2 != null) {
          PlayerAdjustLambda playerAdjustLambda = new PlayerAdjustLambda(browser, binding, currentTab2, 2);
          WebView webView2 = currentTab2.webView;
          // This is the same script as the chat path, so both modes get the same excerpt limit.
          webView2.evaluateJavascript("(function(){return document.body ? document.body.innerText.substring(0, 4000) : '';})();", new ScriptResultCallback(playerAdjustLambda));
        }
      }
    }
  }
}

/*
 * Editor-action listener shared by the find-in-page field and the URL bar, with kind selecting
 * which. Kind 0 starts an asynchronous search in the current tab's WebView for the find field's
 * text. Any other kind hands the URL bar's text to the activity's navigateTo. Both branches return
 * true, so every editor action counts as handled and the keyboard's default action does not run.
 */
package app.browser.core;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrinix.browser.ui.BrowserActivity;

import app.ui.BrowserBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UrlBarEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * 0 handles the find field; every other value handles the URL bar.
     */
    public final int kind;
    public final BrowserActivity activity;

    public UrlBarEditorActionListener(int i, BrowserActivity browserActivity) {
        this.kind = i;
        this.activity = browserActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        BrowserActivity browserActivity = this.activity;
        switch (kind) {
            case 0:
                int options = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserBinding browserBinding = browserActivity.binding;
                // The binding must be initialised before any editor action arrives, or an
                // uninitialised-property exception is thrown.
                if (browserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string = browserBinding.findInput.getText().toString();
                // Blank or whitespace-only queries start no search. The toolbar's next and
                // previous buttons step through the matches found here.
                if (!StringsKt.isBlank(string)) {
                    BrowserTab tab = browserActivity.currentTab();
                    if (tab != null) {
                        WebView webView = tab.webView;
                        if (webView != null) {
                            webView.findAllAsync(string);
                        }
                        return true;
                    }
                }
                // True is returned even when nothing was searched, so a blank query or a missing
                // tab still consumes the action.
                return true;
            default:
                int options2 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserBinding browserBinding2 = browserActivity.binding;
                if (browserBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The text is passed exactly as typed, without trimming or a blank check.
                browserActivity.navigateTo(browserBinding2.urlInput.getText().toString());
                return true;
        }
    }
}

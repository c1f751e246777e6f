/*
 * Updates the find-in-page counter in the activity's binding once a WebView search finishes
 * counting matches.
 */
package app.browser.core;

import android.webkit.WebView;

import app.ui.BrowserBinding;
import com.talrinix.browser.ui.BrowserActivity;

public final class FindResultListener implements WebView.FindListener {
  public final BrowserActivity browser;

  public FindResultListener(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
    int i = BrowserActivity.DEFAULT_OPTIONS;
    BrowserActivity activity = this.browser;
    if (isDoneCounting) {
      BrowserBinding binding = activity.binding;
      // activeMatchOrdinal is zero-based, so the first of 5 matches shows "1/5". Results that
      // arrive while counting is still in progress are skipped.
      String text = numberOfMatches == 0 ? "0/0" : (activeMatchOrdinal + 1) + "/" + numberOfMatches;
      binding.findCount.setText(text);
    }
  }
}

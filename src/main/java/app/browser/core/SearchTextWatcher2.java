package app.browser.core;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.FormViews;
import com.talrinix.browser.ui.BrowserActivity;

/**
 * Restarts the bookmark search job after every edit. The before-change and on-change hooks do
 * nothing.
 */
public final class SearchTextWatcher2 implements TextWatcher {
  public final BrowserActivity browser;
  public final SearchController searchState;
  public final FormViews binding;

  public SearchTextWatcher2(BrowserActivity browser, SearchController searchController, FormViews binding) {
    this.browser = browser;
    this.searchState = searchController;
    this.binding = binding;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    String query;
    BrowserActivity activity = this.browser;
    SearchController searchController = this.searchState;
    FormViews binding = this.binding;
    // A null editable, or a null string from it, becomes an empty query, so the job never receives
    // null.
    if (editable == null || (query = editable.toString()) == null) {
      query = "";
    }
    BrowserActivity.startBookmarkJob(activity, searchController, binding, query);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}

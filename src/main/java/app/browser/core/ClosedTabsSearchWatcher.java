/*
 * Connects the search field to BrowserActivity.startClosedTabsSearch. Each completed edit passes
 * along the activity, the ClosedTabsSearch holder and the form views together with the field's
 * current text. Every restart from one watcher gets the same holder object.
 */
package app.browser.core;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.FormViews;
import com.talrinix.browser.ui.BrowserActivity;

/**
 * Restarts the closed-tabs search after every edit. The before-change and on-change hooks do
 * nothing.
 */
public final class ClosedTabsSearchWatcher implements TextWatcher {
  public final BrowserActivity browser;
  public final ClosedTabsSearch searchState;
  public final FormViews binding;

  public ClosedTabsSearchWatcher(BrowserActivity browser, ClosedTabsSearch searchController, FormViews binding) {
    this.browser = browser;
    this.searchState = searchController;
    this.binding = binding;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    String query;
    BrowserActivity activity = this.browser;
    ClosedTabsSearch searchController = this.searchState;
    FormViews binding = this.binding;
    // A null editable, or a null string from it, becomes an empty query, so the job never receives
    // null.
    if (editable == null || (query = editable.toString()) == null) {
      query = "";
    }
    // The whole text is sent each time, not just the change, so typing "ab" calls it with "a" and
    // then with "ab".
    BrowserActivity.startClosedTabsSearch(activity, searchController, binding, query);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}

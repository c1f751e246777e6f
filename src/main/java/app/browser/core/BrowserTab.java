/*
 * Holds the state of one browser tab: its WebView, a fixed id, whether it is private, its title,
 * loading progress and back/forward flags, plus a scroll-state helper; the constructor sets the
 * fallback title from the private flag.
 */
package app.browser.core;

import android.webkit.WebView;

import app.store.BrowserDataHelper;

public final class BrowserTab {
   public static long nextTabId = 1L;
   public final long tabId;
   public final WebView webView;
   public final boolean isPrivate;
   public String title;
   public String defaultTitle;
   public boolean loading;
   public int progress;
   public final BrowserDataHelper scrollState;
   public boolean canGoBack;
   public boolean canGoForward;

   public BrowserTab(long id, WebView webView, boolean isPrivate) {
      this.tabId = id;
      this.webView = webView;
      this.isPrivate = isPrivate;
      this.defaultTitle = isPrivate ? "Private tab" : "New tab";
      this.scrollState = new BrowserDataHelper(19, (byte)0);
   }

}

/*
 * Long-press handler shared by two places, chosen by kind: kind 0 is a row in RecordAdapter, and
 * any other kind is a tab's WebView in BrowserActivity. owner and item are cast according to kind,
 * so passing the wrong pair fails with ClassCastException when the press happens.
 */
package app.browser.core;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import browser.data.BookmarkEntry;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ItemLongClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isImage;
        switch (this.kind) {
            case 0:
                RecordAdapter this$0 = (RecordAdapter) this.owner;
                BookmarkEntry entry = (BookmarkEntry) this.item;
                ((IndexedBrowserAction) this$0.closedTabActions).invoke(entry);
                return true;
            default:
                BrowserActivity activity = (BrowserActivity) this.owner;
                BrowserTab tab = (BrowserTab) this.item;
                int i = BrowserActivity.DEFAULT_OPTIONS;
                WebView.HitTestResult hitTestResult = tab.webView.getHitTestResult();
                String extra = hitTestResult.getExtra();
                if (extra != null) {
                    // Hit types 5 and 8 are WebView's image and image-link results; only these add
                    // the download option.
                    isImage = hitTestResult.getType() == 5 || hitTestResult.getType() == 8;
                    ArrayList options = new ArrayList(java.util.Arrays.asList(new String[]{"Open in new tab", "Copy link", "Share link"}));
                    if (isImage) {
                        options.add("Download image");
                    }
                    // The dialog title is the link or image URL from the hit test, and the same
                    // option list backs the dialog items and is passed to LinkMenuListener
                    // together with the URL and tab.
                    new AlertDialog.Builder(activity).setTitle(extra).setItems((CharSequence[]) options.toArray(new String[0]), new LinkMenuListener(options, activity, extra, tab)).show();
                }
                // Returns false even after the menu is shown, so the press is not reported as
                // consumed; with no hit-test extra nothing is shown at all.
                return false;
        }
    }
}

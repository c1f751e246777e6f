/*
 * Runs the two steps of a media scan as WebView script callbacks: kind 0 runs a Cache Storage scan
 * script in the tab, and kind 1 then opens a dialog listing the tab's detected entries. An
 * instance's kind depends only on which constructor is used: the tab-first one gives 0 and the
 * activity-first one gives 1. The dialog step wires a DownloadsAdapter to a background refresh
 * task through three shared maps. It also launches ScanStreamUrlsCoroutine when the tab has seen
 * manifests.
 */
package app.browser.core;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ManifestsDialogBinding;
import app.media.PlayerActionFunction;
import app.store.BrowserDataHelper;
import com.talrinix.browser.ui.BrowserActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheScanCallback implements ValueCallback {
  /**
   * 0 selects the scan step and 1 the dialog step; any other value would also take the dialog
   * branch.
   */
  public final int kind;
  public final BrowserTab tab;
  public final BrowserActivity browser;

  public CacheScanCallback(BrowserTab tab, BrowserActivity activity) {
    this.kind = 0;
    this.tab = tab;
    this.browser = activity;
  }

  public CacheScanCallback(BrowserActivity activity, BrowserTab tab) {
    this.kind = 1;
    this.browser = activity;
    this.tab = tab;
  }

  @Override
  public final void onReceiveValue(Object obj) {
    switch (this.kind) {
      case 0 -> {
        // Scans the page's Cache Storage, then continues with the dialog step.
        String it = (String) obj;
        int i = BrowserActivity.DEFAULT_OPTIONS;
        BrowserTab currentTab = this.tab;
        BrowserActivity activity = this.browser;
        // The incoming script result is not used. The kind 1 callback is passed to
        // evaluateJavascript, so the dialog step runs when evaluation of the scan script returns.
        CacheScanCallback cacheScanCallback = new CacheScanCallback(activity, currentTab);
        WebView webView = currentTab.webView;
        // The script collects every request URL from every cache and removes duplicates. It
        // reports them as a JSON array only when the window interface object exists and at least
        // one URL was found, and it swallows any error.
        webView.evaluateJavascript("\n            (async function() {\n                try {\n                    if (!window.caches) return;\n                    var found = [];\n                    var names = await caches.keys();\n                    for (var i = 0; i < names.length; i++) {\n                        var cache = await caches.open(names[i]);\n                        var requests = await cache.keys();\n                        for (var j = 0; j < requests.length; j++) {\n                            found.push(requests[j].url);\n                        }\n                    }\n                    var unique = Array.from(new Set(found));\n                    if (window.ScalerBrowserMedia && unique.length > 0) {\n                        window.ScalerBrowserMedia.onScanResult(JSON.stringify(unique));\n                    }\n                } catch (e) {}\n            })();\n        ", cacheScanCallback);
      }
      default -> {
        // This result is ignored as well, since this step only builds and shows the dialog.
        String it2 = (String) obj;
        int i = BrowserActivity.DEFAULT_OPTIONS;
        BrowserActivity activity2 = this.browser;
        BrowserTab currentTab2 = this.tab;
        View inflate = activity2.getLayoutInflater().inflate(2131558457, null, false);
        // i2 holds the ID being looked up, so the exception below names the first view that is
        // missing.
        int i2 = 2131362041;
        TextView textView = (TextView) inflate.findViewById(2131362041);
        if (textView != null) {
            i2 = 2131362237;
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131362237);
            if (recyclerView != null) {
                ManifestsDialogBinding dialogBinding = new ManifestsDialogBinding((LinearLayout) inflate, textView, recyclerView);
                BrowserDataHelper manifests = currentTab2.scrollState;
                // The entry list is read once, when the dialog opens, and both the adapter and the
                // refresh task receive it.
                List allValues = manifests.listDetected();
                LinkedHashMap map = new LinkedHashMap();
                LinkedHashMap map1 = new LinkedHashMap();
                // The three maps start empty, and the same instances go to both the adapter and
                // refreshBookmarksTask below.
                LinkedHashMap map2 = new LinkedHashMap();
                DownloadsAdapter adapter = new DownloadsAdapter(allValues, map, map1, map2, new PlayerActionFunction(activity2, 2, currentTab2), new IndexedBrowserAction(7, activity2));
                recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
                recyclerView.setAdapter(adapter);
                // 8 and 0 are View.GONE and View.VISIBLE, so this text view shows only when the
                // list is empty.
                textView.setVisibility((true ^ allValues.isEmpty()) ? 8 : 0);
                new AlertDialog.Builder(activity2).setView((LinearLayout) inflate).setPositiveButton("Close", null).show();
                // The task runs in the activity's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> RefreshBookmarksTaskKt.refreshBookmarksTask(allValues, adapter, currentTab2, dialogBinding, activity2, map2, map1, map, cont));
                ConcurrentHashMap.KeySetView keySetView = (ConcurrentHashMap.KeySetView) manifests.secondary;
                // Copies the live concurrent key set into a snapshot, so keys added later do not
                // reach this scan.
                Set seenManifests = new java.util.LinkedHashSet(keySetView);
                if (!seenManifests.isEmpty()) {
                    // The scan runs on the IO dispatcher, and only when at least one manifest has
                    // been seen.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity2), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ScanStreamUrlsCoroutine(seenManifests, currentTab2, null));
                    return;
                }
                return;
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
  }
}

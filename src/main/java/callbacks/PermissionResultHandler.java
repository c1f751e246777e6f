/*
 * Receives a multiple-permission result as a map from permission to grant. It either starts the
 * analyzer's scan or shows the reason in the title text.
 */
package callbacks;

import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import com.talrinix.browser.ui.WifiChannelAnalyzerActivity;

import java.util.Map;

/** Permission results, by kind: 10 scans for Wi-Fi networks once the analyzer's permissions are granted. */
public final class PermissionResultHandler implements ActivityResultCallback {
    public final Object owner;
    public final int kind;

    public PermissionResultHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        WifiChannelAnalyzerActivity activity = (WifiChannelAnalyzerActivity) owner;
        // A single grant is enough: a map with one true and one false still scans. An empty map
        // shows the message.
        if (((Map<?, ?>) result).containsValue(Boolean.TRUE)) {
            activity.startScan();
        } else {
            ((TextView) activity.binding.titleText).setText("Scanning needs the nearby-devices (or location) permission.");
        }
    }
}

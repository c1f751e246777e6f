/*
 * Routes one activity-result callback into the browser activity. One branch opens a URL handed
 * back by a finished screen. The other runs or drops a download that was waiting on a storage
 * permission, so the activity must store that action in pendingDownloadAction before it launches
 * the permission request.
 */
package app.browser.core;

import android.content.Intent;
import android.widget.Toast;

import com.talrinix.browser.ui.BrowserActivity;

/**
 * Handles two kinds of result, chosen by requestCode. Code 1 carries an ActivityResult; any other
 * code carries a Boolean grant.
 */
public final class BrowserResultListener implements androidx.activity.result.ActivityResultCallback {
    public final int requestCode;
    public final BrowserActivity activity;

    public BrowserResultListener(int requestCode, BrowserActivity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object data) {
        String str = null;
        BrowserActivity activity = this.activity;
        switch (requestCode) {
            case 1: {
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) data;
                // -1 is Activity.RESULT_OK. A cancelled result is ignored, and so is an OK result
                // whose Intent lacks the URL extra.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        str = intent.getStringExtra("extra_open_url");
                    }
                    if (str != null) {
                        activity.navigateTo(str);
                    }
                }
                return;
            }
            default: {
                boolean granted = (Boolean) data;
                PendingDownloadAction pendingAction = activity.pendingDownloadAction;
                // The field is cleared before the grant is checked, so a stored action runs at
                // most once and is discarded when permission is denied.
                activity.pendingDownloadAction = null;
                if (granted) {
                    if (pendingAction != null) {
                        pendingAction.invoke();
                    }
                } else {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity,
                            "Storage permission is required to download files on this version of Android.", 1)
                            .show();
                }
                return;
            }
        }
    }
}

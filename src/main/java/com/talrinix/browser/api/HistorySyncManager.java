/*
 * Builds one history entry stamped with the current time. It sends that entry, with the device
 * model, as a single-entry request through the shared API client.
 */
package com.talrinix.browser.api;

import android.os.Build;

import java.util.Collections;

/** Sends each recorded visit to the account's history on the service (history_sync_enabled). */
public final class HistorySyncManager {
    /** Blocks until the service answered; failures are returned, not thrown. */
    public Object syncHistoryEntry(String url, String title) {
        // The timestamp is taken when this call is made, in milliseconds since the epoch.
        HistorySyncEntry entry = new HistorySyncEntry(url, title, System.currentTimeMillis());
        return ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().syncHistory(
                new HistorySyncRequest(Build.MODEL, Collections.singletonList(entry))));
    }
}

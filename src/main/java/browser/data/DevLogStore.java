/*
 * Static in-memory log buffer keyed by a long. appendLog creates a key's list on first use and
 * keeps at most the newest 500 entries, in arrival order.
 */
package browser.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class DevLogStore {

    public static final LinkedHashMap<Long, List<DevLogEntry>> logsByKey = new LinkedHashMap<>();

    public static void appendLog(long key, DevLogEntry entry) {
        List<DevLogEntry> entries = logsByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            logsByKey.put(key, entries);
        }
        entries.add(entry);
        // Keep only the newest 500 entries per key.
        if (entries.size() > 500) {
            // Removing index 0 drops the oldest entry and brings the size back to 500.
            entries.remove(0);
        }
    }
}

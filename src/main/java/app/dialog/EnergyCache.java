/*
 * Keeps one shared, lazily loaded credit list per game package, stored as JSON through the service
 * helper. The first getInstance call for a key reads the stored JSON. prune drops credits older
 * than the window and save writes the list back, so callers must call save after changing or
 * pruning it.
 */
package app.dialog;

import app.account.CachedPage;
import app.core.MainApplication;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The launch credits of one game (key = its package), at most 3. They are kept as JSON in the
 * app's prefs under the package name, and a credit lapses after the 3 h session window.
 */
public final class EnergyCache {
    /**
     * Shared by all callers; only getInstance synchronizes access to it.
     */
    public static final HashMap<String, EnergyCache> instances = new HashMap<>();

    public final String key;
    public final ArrayList<CachedPage> entries = new ArrayList<>();

    public EnergyCache(String key) {
        this.key = key;
        String json = MainApplication.instance.serviceHelper.q(null, key);
        if (json != null) {
            // A missing key leaves the list empty.
            entries.addAll(Arrays.asList(new Gson().fromJson(json, CachedPage[].class)));
        }
    }

    public static synchronized EnergyCache getInstance(String key) {
        return instances.computeIfAbsent(key, EnergyCache::new);
    }

    public ArrayList<CachedPage> getEntries() {
        return entries;
    }

    public void prune() {
        // 10800000 ms is 3 h. For example, at time 20,000,000 the cutoff is 9,200,000, so a credit
        // made at 9,000,000 is dropped.
        long oldest = System.currentTimeMillis() - 10800000L;
        entries.removeIf(page -> page.createdAt < oldest);
    }

    public void save() {
        MainApplication.instance.serviceHelper.t(new Gson().toJson(entries), key);
    }
}

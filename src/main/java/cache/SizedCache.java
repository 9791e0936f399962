/*
 * An LRU cache that removes the eldest items until their summed size fits the limit, and reports
 * each removal to onEvicted.
 */
package cache;

import app.cache.CacheEntry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache bounded by the summed sizeOf of its items. entries maps each key to a
 * CacheEntry, least recently used first.
 */
public class SizedCache {
    /**
     * The true third argument sets access order, so a get moves an entry to the end and the
     * iterator always starts at the least recently used one.
     */
    public final LinkedHashMap entries = new LinkedHashMap(100, 0.75f, true);
    public final long maxSize;
    public long currentSize;

    public SizedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * The default counts each item as 1, so maxSize limits the number of items unless a subclass
     * overrides this.
     */
    public int sizeOf(Object item) {
        return 1;
    }

    /**
     * Called for each item removed to make room.
     */
    public void onEvicted(Object key, Object item) {
    }

    public final synchronized void trimToSize(long size) {
        // trimToSize(10) with currentSize 12 and an eldest entry of size 3 removes that entry,
        // leaves 9 and stops; currentSize must equal the sum of the stored sizes.
        while (this.currentSize > size) {
            Iterator iterator = this.entries.entrySet().iterator();
            Map.Entry eldest = (Map.Entry) iterator.next();
            CacheEntry removed = (CacheEntry) eldest.getValue();
            this.currentSize -= removed.size;
            iterator.remove();
            onEvicted(eldest.getKey(), removed.value);
        }
    }
}

/*
 * Keeps the pooled bitmaps in use order and counts how many of each byte size are held.
 */
package cache.pool;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Pooled bitmaps, least recently used last, and how many are pooled per byte size.
 */
public final class LruPoolStrategy {
    public final LinkedList entries = new LinkedList() {
        @Override
        public Object removeLast() {
            // An empty list gives null instead of throwing NoSuchElementException.
            return isEmpty() ? null : super.removeLast();
        }
    };
    /**
     * Maps a byte size to how many pooled bitmaps have that size.
     */
    public final TreeMap sizes = new TreeMap();

    /**
     * Drops one bitmap of the given byte size from the per-size counts.
     */
    public final void onRemoved(int size, Bitmap removed) {
        Integer count = (Integer) this.sizes.get(size);
        // A size that isn't counted is ignored.
        if (count == null) {
            return;
        }
        // A count of 1 drops the key, so no size stays in the map with a count of 0; a count of 3
        // becomes 2.
        if (count == 1) {
            this.sizes.remove(size);
        } else {
            this.sizes.put(size, count - 1);
        }
    }

    public static String describe(int size, Bitmap.Config config) {
        // For example, 4096 and ARGB_8888 give "[4096](ARGB_8888)".
        return "[" + size + "](" + config + ")";
    }
}

/*
 * Keeps a pool of bitmaps whose total byte size is tracked in currentSize, and frees them in
 * response to Android memory trim levels. Both trim paths go through trimToSize. It removes
 * entries from the strategy's list and recycles them until the tracked size fits the target.
 */
package cache.pool;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

import tracking.SizeTracker;
import com.bumptech.glide.util.Util;

public final class LruBitmapPool implements MemoryTrimmable {
    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public final LruPoolStrategy strategy;
    public long currentSize;
    public final long maxSize;
    public final SizeTracker tracker;

    public LruBitmapPool(long maxSize) {
        this.strategy = new LruPoolStrategy();
        HashSet<Bitmap.Config> hashSet = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
        hashSet.add(null);
        hashSet.remove(Bitmap.Config.HARDWARE);
        Collections.unmodifiableSet(hashSet);
        this.maxSize = maxSize;
        this.tracker = new SizeTracker();
    }

    @Override
    public final void trim(int onTrimMemoryLevel) {
        Log.isLoggable("LruBitmapPool", Log.DEBUG);
        // Levels of UI_HIDDEN (20) and above empty the pool. RUNNING_CRITICAL (15) halves it, so a
        // 64 MB cap trims to 32 MB. Lower levels such as RUNNING_LOW leave the pool untouched.
        if (onTrimMemoryLevel >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND || onTrimMemoryLevel >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            clearMemory();
        } else if (onTrimMemoryLevel >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || onTrimMemoryLevel == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(this.maxSize / 2);
        }
    }

    @Override
    public final void clearMemory() {
        Log.isLoggable("LruBitmapPool", Log.DEBUG);
        trimToSize(0L);
    }

    /**
     * Synchronized so that concurrent trims cannot remove entries and update currentSize out of
     * step.
     */
    public final synchronized void trimToSize(long size) {
        while (this.currentSize > size) {
            // Entries are taken from the end of the list, so the order the strategy keeps decides
            // which bitmaps go first.
            Bitmap bitmap = (Bitmap) this.strategy.entries.removeLast();
            if (bitmap != null) {
                this.strategy.onRemoved(Util.getBitmapByteSize(bitmap), bitmap);
            }
            if (bitmap == null) {
                if (Log.isLoggable("LruBitmapPool", Log.WARN)) {
                    Objects.toString(this.strategy);
                }
                // If the list empties while the count is still above the target, the count is
                // zeroed and the loop ends instead of spinning.
                this.currentSize = 0L;
                return;
            }
            this.tracker.getClass();
            this.strategy.getClass();
            this.currentSize -= Util.getBitmapByteSize(bitmap);
            if (Log.isLoggable("LruBitmapPool", Log.DEBUG)) {
                this.strategy.getClass();
                LruPoolStrategy.describe(Util.getBitmapByteSize(bitmap), bitmap.getConfig());
            }
            if (Log.isLoggable("LruBitmapPool", Log.VERBOSE)) {
                Objects.toString(this.strategy);
            }
            // Recycling frees the pixel memory, so the bitmap must not be drawn or reused
            // afterward.
            bitmap.recycle();
        }
    }
}

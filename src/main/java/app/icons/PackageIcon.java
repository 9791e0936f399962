package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import app.core.MainApplication;
import app.dialog.EnergyCache;
import app.vortex.CacheEntry;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageIcon implements Parcelable {
    public final Gson gson;
    /**
     * Shared by every instance and keyed by cacheKey, which is the package name icons are loaded
     * under. Loader threads fill it while loadIcon reads it, so it is a concurrent map.
     */
    public static final ConcurrentHashMap<String, WeakReference<Bitmap>> iconCache = new ConcurrentHashMap<>();
    public static final Creator<PackageIcon> CREATOR = new ParcelCreator(0);
    public final String cacheKey;
    public boolean toggleable;
    public boolean added;

    public final String label;
    public SpaceData spaceData;
    public CacheEntry rowOwner;
    public boolean loading;

    /**
     * The read order must match writeToParcel: label, cacheKey, added. toggleable is not
     * parcelled and comes back false.
     */
    public PackageIcon(Parcel in) {
        this.toggleable = false;
        this.gson = new Gson();
        this.loading = false;
        this.label = in.readString();
        this.cacheKey = in.readString();
        this.added = in.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.cacheKey);
        dest.writeByte((byte) (this.added ? 1 : 0));
    }

    /**
     * The first argument is stored as label and the second as cacheKey, which is the name
     * icons are loaded and cached under.
     */
    public PackageIcon(String label, String packageName, boolean toggleable) {
        this.toggleable = false;
        this.gson = new Gson();
        this.loading = false;
        this.toggleable = toggleable;
        this.label = label;
        this.cacheKey = packageName;
    }

    /**
     * spaceData is read once and kept; later changes to the stored value are not picked up by this
     * instance.
     */
    public final long getDataAgeMillis() {
        long now = SystemClock.elapsedRealtime();
        if (this.spaceData == null) {
            String saved = (String) MainApplication.instance.serviceHelper.q(null, "spaceData");
            if (saved != null) {
                this.spaceData = (SpaceData) this.gson.fromJson(saved, SpaceData.class);
            } else {
                // With no stored data the age is now plus 3 hours. For example, at elapsedRealtime
                // 1000 the age is 10801000 ms, which already exceeds the 10800000 ms expiry.
                Long defaultTimestamp = -10800000L;
                this.spaceData = new SpaceData(cacheKey, defaultTimestamp);
            }
        }
        return now - this.spaceData.timestamp;
    }

    /**
     * Null means no expiry at level 2 or above. Otherwise the expiry is 10800000 ms, which is 3
     * hours.
     */
    public static Long getExpiryMillis() {
        if (MainApplication.getMetaData().getLevel() >= 2) {
            return null;
        }
        return 10800000L;
    }

    /**
     * At level 2 or above this returns a fixed 3 without touching the cache. Otherwise it prunes
     * the cache and counts entries under the cache's own lock.
     */
    public final int getCachedFileCount() {
        if (MainApplication.getMetaData().getLevel() >= 2) {
            return 3;
        }
        EnergyCache cache = EnergyCache.getInstance(this.cacheKey);
        synchronized (cache) {
            cache.prune();
            return cache.getEntries().size();
        }
    }

    /**
     * A BitmapDrawable's bitmap is returned as it is. Other drawables are drawn at their intrinsic
     * size, or at fallbackSize when that size is 0 or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int fallbackSize) {
        if (drawable instanceof BitmapDrawable bitmapDrawable) {
            return bitmapDrawable.getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackSize;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * On a cache hit the callback runs at once on the caller's thread. While a load is running,
     * later calls return without ever calling their callback.
     */
    public final void loadIcon(Context context, int size, IconCallback callback) {
        Bitmap cachedBitmap = null;
        Reference<Bitmap> reference = iconCache.get(this.cacheKey);
        if (reference != null) {
            cachedBitmap = reference.get();
        }
        if (cachedBitmap != null) {
            callback.onIconLoaded(cachedBitmap);
            return;
        }
        if (this.loading) {
            return;
        }
        this.loading = true;
        new Thread(new IconLoaderTask(this, context, size, callback)).start();
    }
}

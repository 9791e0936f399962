package app.icons;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.b0_2;

import java.lang.ref.WeakReference;

// kind 0 loads an icon in the background, kind 1 runs the sensor task.
public final class IconLoaderTask implements Runnable {
    /**
     * kind picks which constructor filled the fields, since the same fields hold different types
     * for each kind.
     */
    public final int kind;
    public final Object source;
    public final Object context;
    public final int size;
    public final Object callback;

    public IconLoaderTask(PackageIcon packageIcon, Context context, int size, IconCallback callback) {
        this.kind = 0;
        this.source = packageIcon;
        this.context = context;
        this.size = size;
        this.callback = callback;
    }

    /**
     * For kind 1, context holds the listener, callback holds the sensor and size holds the
     * orientation.
     */
    public IconLoaderTask(b0_2 owner, SensorEventListener sensorEventListener, Sensor sensor, int orientation) {
        this.kind = 1;
        this.source = owner;
        this.context = sensorEventListener;
        this.callback = sensor;
        this.size = orientation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                int size = this.size;
                PackageIcon icon = (PackageIcon) this.source;
                String packageName = icon.cacheKey;
                Bitmap scaled = null;
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                    // size is used when the drawable reports no intrinsic size.
                    Bitmap original = PackageIcon.drawableToBitmap(pm.getApplicationIcon(ai), size);
                    // Always square, size by size, whatever the icon's aspect ratio.
                    scaled = Bitmap.createScaledBitmap(original, size, size, true);
                    if (scaled != null) {
                        // The cache keeps only weak references, so an icon can be collected once
                        // nothing else holds it.
                        PackageIcon.iconCache.put(packageName, new WeakReference<>(scaled));
                    }
                } catch (Exception e) {

                }
                // Cleared before posting, so a later loadIcon call can start a new load.
                icon.loading = false;
                IconCallback cb = (IconCallback) this.callback;
                // The callback runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new IconResultTask(icon, scaled, cb, 0));
                break;
            default:
                b0_2.b((b0_2) this.source, (SensorEventListener) this.context, (Sensor) this.callback, this.size);
                break;
        }
    }
}

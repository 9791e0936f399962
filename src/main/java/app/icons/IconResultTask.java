/*
 * Runnable that carries a loaded bitmap to an IconCallback; whoever posts it decides which thread
 * runs it.
 */
package app.icons;

import android.graphics.Bitmap;

/**
 * Hands a background icon load's result to its callback on the main thread (kind 0).
 */
public final class IconResultTask implements Runnable {
    public final PackageIcon icon;
    public final Bitmap bitmap;
    public final IconCallback callback;
    public final int kind;

    public IconResultTask(PackageIcon icon, Bitmap bitmap, IconCallback callback, int kind) {
        this.icon = icon;
        this.bitmap = bitmap;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only the bitmap is passed on; icon and kind are carried but never read here.
        callback.onIconLoaded(bitmap);
    }
}

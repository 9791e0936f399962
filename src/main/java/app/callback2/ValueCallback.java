/*
 * Implements IconCallback for an AppItemHolder row. getPackageName supplies the icon's cacheKey as
 * the lookup key, and onIconLoaded shows the bitmap.
 */
package app.callback2;

import android.graphics.Bitmap;

import app.icons.IconCallback;
import app.icons.PackageIcon;
import app.ui.holder.AppItemHolder;

/**
 * Puts a loaded icon into an app row with a switch. A failed load (null) leaves the row's icon.
 */
public final class ValueCallback implements IconCallback {
    public final boolean cached;
    public final AppItemHolder holder;
    public final PackageIcon icon;

    public ValueCallback(boolean cached, AppItemHolder holder, PackageIcon icon) {
        this.cached = cached;
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    public final String getPackageName() {
        // The key comes from the PackageIcon given at construction, so each row asks for its own
        // package's icon.
        return icon.cacheKey;
    }

    @Override
    public final void onIconLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        }
    }
}

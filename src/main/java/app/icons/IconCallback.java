package app.icons;

import android.graphics.Bitmap;

public interface IconCallback {
    String getPackageName();

    /**
     * icon is null when a background load failed.
     */
    void onIconLoaded(Bitmap icon);
}

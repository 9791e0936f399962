/*
 * Gives the width of the window from the application context.
 */
package app.util;

import android.view.WindowManager;

import app.core.MainApplication;

public final class ScreenMetrics {
    /**
     * Width in pixels of the current window bounds of the application context.
     */
    public static int getScreenWidth() {
        // getCurrentWindowMetrics needs API 30, and its bounds include the areas under the system
        // bars.
        return MainApplication.instance.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds().width();
    }
}

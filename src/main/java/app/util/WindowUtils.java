/*
 * Window and intent helpers: one makes a window full screen with edge-to-edge cutout handling, the
 * other opens a link in another app.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public final class WindowUtils {
    /**
     * Full screen: the status and navigation bars are hidden and come back for a moment on a swipe,
     * and content may extend into a display cutout on the short edges.
     */
    public static void applyFlags(Window window) {
        WindowInsetsController controller = window.getDecorView().getWindowInsetsController();
        // Both bar types are hidden in one call, so a swipe brings them back together.
        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Changes to the attributes apply only when they are set back, so they are read, changed,
        // then passed to setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    /**
     * Opens the link in the app that handles it; outside an Activity it starts a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, without NEW_TASK, throws an
        // AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no installed app handles the link, this throws ActivityNotFoundException, which is
        // not caught here.
        context.startActivity(intent);
    }
}

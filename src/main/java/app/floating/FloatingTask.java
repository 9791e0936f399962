/*
 * Runnable that acts on the floating panel of a FloatingForegroundService, chosen by mode: 0 puts
 * the panel into drag mode, snaps it and vibrates, and any other value pins it to the right edge.
 */
package app.floating;

import com.sylazo.gamevortex.R;

import android.os.VibrationEffect;
import android.view.WindowManager;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

import app.core.MainApplication;

public final class FloatingTask implements Runnable {
    public final int mode;
    public final FloatingForegroundService service;

    public FloatingTask(FloatingForegroundService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // dockState 3 is the state in which FloatingTouchListener moves the window on
                // ACTION_MOVE.
                service.dockState = 3;
                service.snapToEdge();
                // A one-shot vibration of 100 ms at the default amplitude.
                MainApplication.instance.vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                return;
            default:
                WindowManager.LayoutParams layoutParams = service.windowParams;
                // Right edge minus the inset, e.g. 1080 screen width - 200 panel width - 24 inset
                // = 856.
                layoutParams.x = (service.screenWidth - service.panelView.getWidth()) - service.getResources().getDimensionPixelSize(R.dimen.floating_dock_inset);
                service.windowManager.updateViewLayout(service.panelView, layoutParams);
                return;
        }
    }
}

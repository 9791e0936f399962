package app.floating;

import com.sylazo.gamevortex.R;

import android.os.VibrationEffect;
import android.view.WindowManager;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

import app.core.MainApplication;

public final class FloatingTask implements Runnable {
    public final int mode;
    public final FloatingForegroundService service;

    public FloatingTask(FloatingForegroundService floatingForegroundService, int i) {
        this.mode = i;
        this.service = floatingForegroundService;
    }

    @Override
    public final void run() {
        // Mode 0 is the long-press action: it enters drag state 3, snaps the panel, and vibrates
        // for 100 ms at the default amplitude.
        switch (this.mode) {
            case 0:
                FloatingForegroundService floatingForegroundService = this.service;
                floatingForegroundService.dockState = 3;
                floatingForegroundService.snapToEdge();
                MainApplication.instance.vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                return;
            default:
                FloatingForegroundService floatingForegroundService2 = this.service;
                WindowManager.LayoutParams layoutParams = floatingForegroundService2.windowParams;
                // Right-aligns the panel with an inset. For example, screen 1080, panel 200 and
                // inset 16 give x = 864.
                layoutParams.x = (floatingForegroundService2.screenWidth - floatingForegroundService2.panelView.getWidth()) - floatingForegroundService2.getResources().getDimensionPixelSize(R.dimen.floating_dock_inset);
                floatingForegroundService2.windowManager.updateViewLayout(floatingForegroundService2.panelView, layoutParams);
                return;
        }
    }
}

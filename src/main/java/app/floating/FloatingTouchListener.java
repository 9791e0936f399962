package app.floating;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

/**
 * dockState as set here: 2 after down, 4 while moving before the long press, 3 while dragging
 * after it, and 1 after release.
 */
public final class FloatingTouchListener implements View.OnTouchListener {
    public int downRawX;
    public int downRawY;
    public float downX;
    public float downY;
    public int initialWindowX;
    public int initialWindowY;
    public final FloatingForegroundService service;

    public FloatingTouchListener(FloatingForegroundService floatingForegroundService) {
        this.service = floatingForegroundService;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        FloatingForegroundService floatingForegroundService = this.service;
        FloatingTask floatingTask = floatingForegroundService.dockRunnable;
        Handler handler = floatingForegroundService.handler;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // Dragging moves the window by the raw screen delta from the down point, clamped
                // so the panel stays fully on screen.
                if (floatingForegroundService.dockState == 3) {
                    int width = floatingForegroundService.panelView.getWidth();
                    int height = floatingForegroundService.panelView.getHeight();
                    int rawY = this.initialWindowY + ((int) motionEvent.getRawY()) - this.downRawY;
                    int rawX = ((int) motionEvent.getRawX()) + this.initialWindowX - this.downRawX;
                    WindowManager.LayoutParams layoutParams = floatingForegroundService.windowParams;
                    layoutParams.x = Math.max(0, Math.min(rawX, floatingForegroundService.screenWidth - width));
                    layoutParams.y = Math.max(0, Math.min(rawY, floatingForegroundService.screenHeight - height));
                    // The ratios store the position as a fraction of the free range, e.g. x 440
                    // over 1080 - 200 gives 0.5. A panel as wide as the screen gives 0/0, which is
                    // NaN.
                    floatingForegroundService.xRatio = (float) layoutParams.x / (floatingForegroundService.screenWidth - width);
                    floatingForegroundService.yRatio = (float) layoutParams.y / (floatingForegroundService.screenHeight - height);
                    floatingForegroundService.windowManager.updateViewLayout(floatingForegroundService.panelView, layoutParams);
                    return false;
                }
                float x = motionEvent.getX() - this.downX;
                float y = motionEvent.getY() - this.downY;
                // Moving more than 80 px before the long press fires cancels the pending dock
                // task.
                if (Math.abs(x) > 80.0f || Math.abs(y) > 80.0f) {
                    handler.removeCallbacks(floatingTask);
                }
                floatingForegroundService.dockState = 4;
                return false;
            }
            // Release cancels a long press that has not fired yet.
            handler.removeCallbacks(floatingTask);
            motionEvent.getRawX();
            motionEvent.getRawY();
            if (floatingForegroundService.dockState == 4) {
                float x2 = motionEvent.getX() - this.downX;
                float y2 = motionEvent.getY() - this.downY;
                // A move within 80 px counts as a tap, and a mostly downward swipe opens the
                // panel. In every case the state then ends at 1.
                if (!(Math.abs(x2) > 80.0f) && !(Math.abs(y2) > 80.0f)) {
                    floatingForegroundService.dockState = 2;
                } else if (!(Math.abs(x2) > Math.abs(y2)) && y2 > 0.0f) {
                    floatingForegroundService.showPanel();
                }
            }
            floatingForegroundService.dockState = 1;
            floatingForegroundService.snapToEdge();
            return true;
        }
        // Records the window and touch origins that later move events are measured from.
        WindowManager.LayoutParams layoutParams2 = floatingForegroundService.windowParams;
        this.initialWindowX = layoutParams2.x;
        this.initialWindowY = layoutParams2.y;
        this.downRawX = (int) motionEvent.getRawX();
        this.downRawY = (int) motionEvent.getRawY();
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        floatingForegroundService.dockState = 2;
        // The long press fires after 300 ms unless a release or a large move cancels it first.
        handler.postDelayed(floatingTask, 300L);
        return true;
    }
}

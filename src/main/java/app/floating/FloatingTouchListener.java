/*
 * Touch handler that drags and docks the floating panel, keeping gesture state in the service's
 * dockState field. A press records the window and touch positions, sets state 2 and schedules the
 * service's longPressTask after 300 ms. A move either drags the window, once state is 3, or
 * cancels that task after large motion and sets state 4. A release cancels the task, may open the
 * panel after a downward swipe, then sets state 1 and snaps to an edge.
 */
package app.floating;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

public final class FloatingTouchListener implements View.OnTouchListener {
    public int downRawX;
    public int downRawY;
    public float downX;
    public float downY;
    public int initialWindowX;
    public int initialWindowY;
    public final FloatingForegroundService service;

    public FloatingTouchListener(FloatingForegroundService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        FloatingTask longPressTask = service.longPressTask;
        Handler handler = service.handler;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // Drag mode: new position = window position at press + raw finger travel, clamped
                // so the panel stays on screen; e.g. press at raw x 500 with window x 100, moving
                // to 650 gives x 250.
                if (service.dockState == 3) {
                    int width = service.panelView.getWidth();
                    int height = service.panelView.getHeight();
                    int windowY = this.initialWindowY + ((int) motionEvent.getRawY()) - this.downRawY;
                    int windowX = ((int) motionEvent.getRawX()) + this.initialWindowX - this.downRawX;
                    WindowManager.LayoutParams layoutParams = service.windowParams;
                    layoutParams.x = Math.max(0, Math.min(windowX, service.screenWidth - width));
                    layoutParams.y = Math.max(0, Math.min(windowY, service.screenHeight - height));
                    // Position kept as a fraction of the free travel, e.g. 250 / (1080 - 200) ≈
                    // 0.28.
                    service.xRatio = (float) layoutParams.x / (service.screenWidth - width);
                    service.yRatio = (float) layoutParams.y / (service.screenHeight - height);
                    service.windowManager.updateViewLayout(service.panelView, layoutParams);
                    return false;
                }
                // Outside drag mode, motion is measured in view-local coordinates against the
                // press point.
                float dx = motionEvent.getX() - this.downX;
                float dy = motionEvent.getY() - this.downY;
                // Moving more than 80 px before the long press fires cancels the pending long
                // press.
                if (Math.abs(dx) > 80.0f || Math.abs(dy) > 80.0f) {
                    handler.removeCallbacks(longPressTask);
                }
                // Any move outside drag mode, however small, sets state 4.
                service.dockState = 4;
                return false;
            }
            // A release cancels a long press that has not fired yet.
            handler.removeCallbacks(longPressTask);
            motionEvent.getRawX();
            motionEvent.getRawY();
            if (service.dockState == 4) {
                float dx = motionEvent.getX() - this.downX;
                float dy = motionEvent.getY() - this.downY;
                if (!(Math.abs(dx) > 80.0f) && !(Math.abs(dy) > 80.0f)) {
                    service.dockState = 2;
                } else if (!(Math.abs(dx) > Math.abs(dy)) && dy > 0.0f) {
                    service.showPanel();
                }
            }
            // Whatever the branch above did, the release ends in state 1 and a snap to an edge.
            service.dockState = 1;
            service.snapToEdge();
            return true;
        }
        // ACTION_DOWN returns true so the view keeps receiving the rest of this gesture's events.
        WindowManager.LayoutParams layoutParams = service.windowParams;
        this.initialWindowX = layoutParams.x;
        this.initialWindowY = layoutParams.y;
        this.downRawX = (int) motionEvent.getRawX();
        this.downRawY = (int) motionEvent.getRawY();
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        service.dockState = 2;
        handler.postDelayed(longPressTask, 300L);
        return true;
    }
}

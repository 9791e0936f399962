/*
 * Moves MonitorService's drag handle. ACTION_DOWN records the handle position and the raw finger
 * point. Each ACTION_MOVE adds the finger's offset to the recorded position, clamps the result to
 * the screen, pushes the new params to the window manager and asks the service to place its panel
 * again.
 */
package tasks;

import android.view.MotionEvent;
import android.view.View;

import com.sylazo.gamevortex.features.monitor.MonitorService;

/**
 * Drags the monitor handle, kept on screen, and moves the panel with it. A touch that stays within
 * touchSlop moves nothing.
 */
public final class MonitorTouchListener implements View.OnTouchListener {
    public final MonitorService service;
    public final int touchSlop;
    public int initialX;
    public int initialY;
    public float downRawX;
    public float downRawY;
    public boolean dragging;

    public MonitorTouchListener(MonitorService service, int touchSlop) {
        this.service = service;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on the down event is what keeps the rest of this gesture's events
            // coming to the listener.
            case MotionEvent.ACTION_DOWN:
                initialX = service.handleParams.x;
                initialY = service.handleParams.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // dragging stays set until the next down, so once the slop is crossed even small
                // moves are applied. With touchSlop 8, a first move of (5, 3) is ignored.
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                // Example: screenWidth 1080, a handle 100 wide, initialX 1000 and dx 50 give
                // min(1050, 980) = 980. The int cast truncates the offset toward zero.
                service.handleParams.x = Math.max(0, Math.min(initialX + (int) dx, service.screenWidth - view.getWidth()));
                service.handleParams.y = Math.max(0, Math.min(initialY + (int) dy, service.screenHeight - view.getHeight()));
                service.windowManager.updateViewLayout(service.dragHandle, service.handleParams);
                service.positionPanel();
                return true;
            default:
                return true;
        }
    }
}

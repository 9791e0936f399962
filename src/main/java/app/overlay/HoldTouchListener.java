package app.overlay;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press-and-hold handler for the panel buttons. Modes 0 and 1 drive moveStep on moveHandler, and
 * modes 2 and 3 drive secondaryMoveStep on secondaryMoveHandler.
 */
public final class HoldTouchListener implements View.OnTouchListener {
    public final int mode;
    public final OverlayPanel panel;

    public HoldTouchListener(OverlayPanel overlayPanel, int mode) {
        this.mode = mode;
        this.panel = overlayPanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        OverlayPanel op = this.panel;
        switch (this.mode) {
            case 0:
                int action = event.getAction();
                Handler moveHandler = op.moveHandler;
                boolean consumed = true;
                // Actions other than DOWN, UP and CANCEL are left unconsumed.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // On release, one final step runs with true as the first argument. Then
                        // holding is cleared and every pending callback on this handler is
                        // removed, which also drops any pending callbacks other buttons posted to
                        // the same handler.
                        op.moveStep(true, false);
                        op.holding = false;
                        moveHandler.removeCallbacksAndMessages(null);
                    } else {
                        consumed = false;
                    }
                } else {
                    // holding is set before the repeat is scheduled so the delayed step sees it.
                    // The 400 ms delay lets a short tap end on release without the delayed step
                    // running.
                    op.holding = true;
                    // DelayedPanelAction 2 calls moveStep(false, false), matching this mode's
                    // release direction.
                    moveHandler.postDelayed(new DelayedPanelAction(op, 2), 400);
                }
                return consumed;
            case 1:
                int action2 = event.getAction();
                Handler moveHandler2 = op.moveHandler;
                boolean consumed2 = true;
                if (action2 != MotionEvent.ACTION_DOWN) {
                    if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                        op.moveStep(true, true);
                        op.holding = false;
                        moveHandler2.removeCallbacksAndMessages(null);
                    } else {
                        consumed2 = false;
                    }
                } else {
                    op.holding = true;
                    // DelayedPanelAction 1 calls moveStep(false, true), matching this mode's
                    // release direction.
                    moveHandler2.postDelayed(new DelayedPanelAction(op, 1), 400);
                }
                return consumed2;
            case 2:
                int action3 = event.getAction();
                Handler secondaryMoveHandler = op.secondaryMoveHandler;
                boolean consumed3 = true;
                if (action3 != MotionEvent.ACTION_DOWN) {
                    if (action3 == MotionEvent.ACTION_UP || action3 == MotionEvent.ACTION_CANCEL) {
                        op.secondaryMoveStep(true, false);
                        op.holding = false;
                        secondaryMoveHandler.removeCallbacksAndMessages(null);
                    } else {
                        consumed3 = false;
                    }
                } else {
                    op.holding = true;
                    // DelayedPanelAction 0 calls secondaryMoveStep(false, false).
                    secondaryMoveHandler.postDelayed(new DelayedPanelAction(op, 0), 400);
                }
                return consumed3;
            default:
                int action4 = event.getAction();
                Handler secondaryMoveHandler2 = op.secondaryMoveHandler;
                boolean consumed4 = true;
                if (action4 != MotionEvent.ACTION_DOWN) {
                    if (action4 == MotionEvent.ACTION_UP || action4 == MotionEvent.ACTION_CANCEL) {
                        op.secondaryMoveStep(true, true);
                        op.holding = false;
                        secondaryMoveHandler2.removeCallbacksAndMessages(null);
                    } else {
                        consumed4 = false;
                    }
                } else {
                    op.holding = true;
                    // DelayedPanelAction 3 calls secondaryMoveStep(false, true).
                    secondaryMoveHandler2.postDelayed(new DelayedPanelAction(op, 3), 400);
                }
                return consumed4;
        }
    }
}

/*
 * Turns press-and-hold on the panel's move controls into delayed steps. On press it sets
 * panel.holding and posts a DelayedPanelAction after 400 ms. On release or cancel it makes one
 * more step call with true as the first argument, clears holding and drops every pending callback
 * on that handler. Modes 0 and 1 use moveHandler and moveStep; mode 2 and any higher mode use
 * secondaryMoveHandler and secondaryMoveStep. The second argument is false for modes 0 and 2 and
 * true for the others.
 */
package app.overlay;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class HoldTouchListener implements View.OnTouchListener {
    public final int mode;
    public final OverlayPanel panel;

    public HoldTouchListener(OverlayPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                int action = event.getAction();
                Handler moveHandler = panel.moveHandler;
                boolean consumed = true;
                // Actions other than DOWN, UP and CANCEL are left unconsumed.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // The release step runs while holding is still true; holding is cleared
                        // only afterward.
                        panel.moveStep(true, false);
                        panel.holding = false;
                        // Removing all callbacks cancels the 400 ms action if the finger lifts
                        // before it fires, along with anything else queued on this handler.
                        moveHandler.removeCallbacksAndMessages(null);
                    } else {
                        consumed = false;
                    }
                } else {
                    panel.holding = true;
                    // Mode 0 maps to action 2, which calls moveStep(false, false).
                    moveHandler.postDelayed(new DelayedPanelAction(panel, 2), 400);
                }
                return consumed;
            case 1:
                int action2 = event.getAction();
                Handler moveHandler2 = panel.moveHandler;
                boolean consumed2 = true;
                if (action2 != MotionEvent.ACTION_DOWN) {
                    if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                        panel.moveStep(true, true);
                        panel.holding = false;
                        moveHandler2.removeCallbacksAndMessages(null);
                    } else {
                        consumed2 = false;
                    }
                } else {
                    panel.holding = true;
                    // Action 1 calls moveStep(false, true), matching the true passed here on
                    // release.
                    moveHandler2.postDelayed(new DelayedPanelAction(panel, 1), 400);
                }
                return consumed2;
            case 2:
                int action3 = event.getAction();
                // Modes 2 and above use the secondary handler, so clearing it leaves moveHandler's
                // queue alone, and the reverse holds for modes 0 and 1.
                Handler secondaryMoveHandler = panel.secondaryMoveHandler;
                boolean consumed3 = true;
                if (action3 != MotionEvent.ACTION_DOWN) {
                    if (action3 == MotionEvent.ACTION_UP || action3 == MotionEvent.ACTION_CANCEL) {
                        panel.secondaryMoveStep(true, false);
                        panel.holding = false;
                        secondaryMoveHandler.removeCallbacksAndMessages(null);
                    } else {
                        consumed3 = false;
                    }
                } else {
                    panel.holding = true;
                    // Action 0 calls secondaryMoveStep(false, false).
                    secondaryMoveHandler.postDelayed(new DelayedPanelAction(panel, 0), 400);
                }
                return consumed3;
            default:
                int action4 = event.getAction();
                Handler secondaryMoveHandler2 = panel.secondaryMoveHandler;
                boolean consumed4 = true;
                if (action4 != MotionEvent.ACTION_DOWN) {
                    if (action4 == MotionEvent.ACTION_UP || action4 == MotionEvent.ACTION_CANCEL) {
                        panel.secondaryMoveStep(true, true);
                        panel.holding = false;
                        secondaryMoveHandler2.removeCallbacksAndMessages(null);
                    } else {
                        consumed4 = false;
                    }
                } else {
                    panel.holding = true;
                    // Action 3 calls secondaryMoveStep(false, true).
                    secondaryMoveHandler2.postDelayed(new DelayedPanelAction(panel, 3), 400);
                }
                return consumed4;
        }
    }
}

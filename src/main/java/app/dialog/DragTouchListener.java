/*
 * Touch handler with two roles. Kind 0 sits on an overlay's touch area: it either reveals the
 * bottom sheet or drags the whole window, and it manages the shared auto-hide timer. Kind 1
 * forwards touches that fall outside the dialog content to the dialog as outside events.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

public final class DragTouchListener implements View.OnTouchListener {

  public final Dialog target;
  public int lastX, lastY;
  public final int kind;

  /**
   * Seeds lastX and lastY with the bounds' top-left corner. Only kind 0 updates them later, so in
   * kind 1 they stay a fixed offset for the content rectangle.
   */
  public DragTouchListener(Dialog dialog, Rect bounds) {
    this.kind = 1;
    this.target = dialog;
    this.lastX = bounds.left;
    this.lastY = bounds.top;
    ViewConfiguration viewConfiguration = ViewConfiguration.get(target.getContext());
    viewConfiguration.getScaledWindowTouchSlop();
  }

  public DragTouchListener(OverlayDialog dialog) {
    this.kind = 0;
    this.target = dialog;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (kind) {
      case 0:
        {
          OverlayDialog dialog = (OverlayDialog) target;

          // In mode 5 a touch only reveals the bottom sheet; otherwise the window is dragged
          if (dialog.getAttributes().mode == 5) {

            // Removing before re-posting keeps one pending hide, so the sheet hides 2 s after the
            // latest touch.
            dialog.handler.removeCallbacks(dialog.autoHideTask);
            dialog.animateSheet(View.VISIBLE);
            dialog.handler.postDelayed(dialog.autoHideTask, 2000);

          } else {
            Window window = dialog.getWindow();
            if (window != null) {
              WindowManager.LayoutParams params = window.getAttributes();

              switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                  {
                    // Raw screen coordinates are used because the window itself moves during the
                    // drag, which would shift coordinates measured relative to the view.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    dialog.handler.removeCallbacks(dialog.autoHideTask);
                    dialog.animateSheet(View.VISIBLE);
                    return true;
                  }

                case MotionEvent.ACTION_MOVE:
                  {
                    // Example: lastX 100 and raw X 130 give dx 30, so the window moves 30 px right
                    // and lastX becomes 130.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    params.x += dx;
                    params.y += dy;
                    window.setAttributes(params);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    return true;
                  }

                case MotionEvent.ACTION_UP:
                  {
                    dialog.handler.postDelayed(dialog.autoHideTask, 2000);
                    return true;
                  }
              }
            }
          }
        }
        // Touches in mode 5, other actions such as cancel, and a missing window all reach here and
        // return false.
        break;

      default:
        {
          View content = view.findViewById(android.R.id.content);
          int left = content.getLeft() + lastX;
          int top = content.getTop() + lastY;
          int right = left + content.getWidth();
          int bottom = top + content.getHeight();
          boolean consumed;
          // A touch inside the shifted content rectangle returns false for normal dispatch. An
          // outside touch goes to the dialog as a copy, relabelled ACTION_OUTSIDE on release, and
          // Dialog.onTouchEvent decides the outcome.
          if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            consumed = false;
          } else {
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
              outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
              view.performClick();
            }
            consumed = target.onTouchEvent(outsideEvent);
            // The copy from obtain must be recycled here; the original event is not ours to
            // recycle.
            outsideEvent.recycle();
          }
          return consumed;
        }
    }

    return false;
  }
}

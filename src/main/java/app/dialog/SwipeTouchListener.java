/*
 * Classifies a gesture when the finger lifts as a left or right swipe, an upward swipe or a tap,
 * and calls the matching listener.
 */
package app.dialog;

import app.vortex.SwipeListener;
import com.unity3d.services.ads.gmascar.managers.TargetTask;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

  public final Handler handler = new Handler(Looper.getMainLooper());
  public TargetTask timeoutTask;

  public TapListener tapListener;
  public SwipeListener leftListener, rightListener;

  public float startX, startY;
  public boolean cancelled = false;

  public boolean tapSet = false;
  public boolean swipeLeftSet = false;
  public boolean swipeRightSet = false;
  public boolean swipeUpSet = false;

  public TapListener upListener;

  /**
   * The tap listener can be set only once; a second call throws.
   */
  public final void setTapListener(TapListener listener) {
    if (tapSet) throw new IllegalStateException("onTap sudah diset sebelumnya!");

    this.tapListener = listener;
    tapSet = true;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        startX = event.getX();
        startY = event.getY();
        cancelled = false;

        // A TargetTask is scheduled 300 ms after each press and removed on release. A gesture
        // whose cancelled flag is set is consumed without calling any listener.
        timeoutTask = new TargetTask(this, 8);
        handler.postDelayed(timeoutTask, 300);
        return true;
      }

      case MotionEvent.ACTION_UP: {
        handler.removeCallbacks(timeoutTask);

        float endX = event.getX();
        float endY = event.getY();
        float dx = endX - startX;
        float dy = endY - startY;

        if (cancelled) return true;

        // Travel over 100 px on either axis is a swipe, and the larger axis decides its direction.
        // For example, dx 150 and dy -40 fire the right listener, while dx 30 and dy -120 fire the
        // up listener. Exactly 100 still counts as a tap.
        if (Math.abs(dx) > 100 || Math.abs(dy) > 100) {

          if (Math.abs(dx) > Math.abs(dy)) {

            if (dx > 0 && rightListener != null) {
              rightListener.onSwipe();
              return true;
            }

            if (dx < 0 && leftListener != null) {
              leftListener.onSwipe();
              return true;
            }
          } else {

            // Y grows downward, so only upward swipes report. Downward swipes, and swipes with no
            // listener set, are consumed silently.
            if (dy < 0 && upListener != null) {
              upListener.onTap();
            }
          }
        } else {
          if (tapListener != null) {
            tapListener.onTap();
            return true;
          }
        }

        return true;
      }

      // Moves are not consumed, but the press already was, so the release still arrives here.
      default:
        return false;
    }
  }
}

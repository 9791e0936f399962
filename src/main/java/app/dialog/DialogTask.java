/*
 * Runnable posted by the overlay: kind 0 slides the bottom sheet out of view, and any other kind
 * starts and then resumes the presenter, in that order.
 */
package app.dialog;

import android.view.View;

public final class DialogTask implements Runnable {

  public final int kind;
  public final OverlayDialog overlay;

  public DialogTask(OverlayDialog overlay, int kind) {
    this.kind = kind;
    this.overlay = overlay;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          overlay.animateSheet(View.GONE);
        }
        break;
      default:
        {
          overlay.getPresenter().onStart();
          overlay.getPresenter().onResume();
          break;
        }
    }
  }
}

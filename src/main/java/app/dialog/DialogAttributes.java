package app.dialog;

import com.sylazo.gamevortex.R;

import android.content.Context;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class DialogAttributes {
  /**
   * Held weakly so the attributes do not keep the context alive.
   */
  public final WeakReference<Context> contextRef;
  public int windowType;
  public int windowAnimations = R.style.DialogAnimation;
  public boolean applyWindowFlags = true;
  public int offsetX = 0;
  public float dimAmount = 0.5F;
  public int blurRadius = 10;
  public DismissListener dismissListener;
  /**
   * Mode 5 makes a touch reveal the sheet instead of dragging the window.
   */
  public int mode = 5;
  // Bit 1 blocks cancelling on outside touch, bit 2 blocks cancelling at all
  public int cancelFlags;
  /**
   * False makes the sheet builder set both cancelFlags bits.
   */
  public boolean cancelable = true;

  public DialogAttributes(Context context) {
    windowType = WindowManager.LayoutParams.TYPE_APPLICATION;

    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null");
    }
    this.contextRef = new WeakReference<>(context);
  }
}

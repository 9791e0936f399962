/*
 * Hosts an MVP screen in a dialog window whose layout depends on DialogAttributes.mode.
 * attachContract must run first, because show and applyWindowConfig throw while the view or
 * presenter is unset. show() configures the window, links one object as both view and presenter,
 * inserts its content at index 0 of root, registers the dialog and posts start and resume.
 * finish() undoes these steps and is the only place here that calls Dialog.dismiss. A main-thread
 * handler runs autoHideTask to slide the bottom sheet away after delays.
 */
package app.dialog;

import com.sylazo.gamevortex.R;
import app.notification.DialogCallback;
import app.manager.LifecycleCallbacks;
import app.lifecycle.DialogRegistry;
import app.lifecycle.ViewHost;
import app.mvp.MvpDelegate;
import app.mvp.MvpView;
import app.mvp.Presenter;
import app.util.WindowUtils;
import app.util.DialogMode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class OverlayDialog extends Dialog implements LifecycleCallbacks, ViewHost {

  public final ImageView dismissButton;
  public final View touchTargetView;
  public final LinearLayout bottomSheet;
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Shared with DragTouchListener, which removes and re-posts it on this handler. Keeping a single
   * instance lets removeCallbacks cancel any pending hide.
   */
  public final DialogTask autoHideTask = new DialogTask(this, 0);
  public MvpView view;
  public final FrameLayout root;
  public final ImageView expandButton;
  public DialogAttributes attributes;
  public Presenter presenter;
  public String registryKey;
  public DialogCallback callback;

  public OverlayDialog(DialogAttributes attributes) {
    super(attributes.contextRef.get(), R.style.MyDialogStyle);
    this.attributes = attributes;
    root = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
    bottomSheet = root.findViewById(R.id.bottom_sheet);
    expandButton = root.findViewById(R.id.bt_expand);
    dismissButton = root.findViewById(R.id.bt_dismiss);
    touchTargetView = root.findViewById(R.id.touch_target);

    // requestWindowFeature must come before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(root);
    root.setClipToOutline(true);
  }

  public DialogAttributes getAttributes() {
    if (attributes == null) throw new RuntimeException("Attributes is not set");
    return attributes;
  }

  public Presenter getPresenter() {
    if (presenter == null) throw new IllegalStateException("Contract presenter not set");
    return presenter;
  }

  @Override
  public void dismiss() {
    // Routes closing through the presenter instead of closing the window here.
    getPresenter().finish();
  }

  public MvpView getView() {
    if (view == null) throw new IllegalStateException("Contract view not set");
    return view;
  }

  /**
   * Dialog keeps Object's toString, class@hexHash, so tag[1] is the hash. The key becomes, for
   * example, OverlayDialog@1a2b3c, and it is cached so show and finish use the same key.
   */
  public String getRegistryKey() {
    String[] tag = super.toString().split("@");
    if (registryKey == null) {
      registryKey = OverlayDialog.class.getSimpleName() + "@" + tag[1];
    }
    return registryKey;
  }

  public void finish() {

    // Hides the keyboard while root still has its window token, before the window goes away.
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && root != null) {
      imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }

    // Stops and destroys the presenter, then unlinks the view and presenter both ways, then clears
    // their registered flags, then removes the content view that show inserted at index 0.
    getPresenter().onStop();
    getPresenter().onDestroy();
    getView().clearPresenter();
    getPresenter().detachView();
    getView().setViewRegistered(false);
    getPresenter().setRegistered(false);
    root.removeViewAt(0);
    getPresenter().clearViewManager();
    DialogRegistry registry = DialogRegistry.getInstance();
    String key = getRegistryKey();
    ConcurrentHashMap<String, OverlayDialog> dialogs = registry.dialogs;
    if (dialogs.containsKey(key)) {
      dialogs.remove(key);
    }
    Objects.toString(dialogs);

    // After this, the null-checked lifecycle forwarders do nothing, and getView or getPresenter
    // would throw.
    view = null;
    presenter = null;

    super.dismiss();

    if (getAttributes().dismissListener != null) getAttributes().dismissListener.onDismiss();
  }

  /**
   * Square corners for full screen. Only type, width and height are filled, and these are all
   * applyWindowConfig reads.
   */
  public WindowManager.LayoutParams createFullScreenParams() {
    float radius = 0.0F;
    RoundedOutlineProvider outline = new RoundedOutlineProvider(radius);
    root.setOutlineProvider(outline);

    WindowManager.LayoutParams p = new WindowManager.LayoutParams();
    p.type = getAttributes().windowType;
    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
    p.height = ViewGroup.LayoutParams.MATCH_PARENT;
    return p;
  }

  public WindowManager.LayoutParams createWrapParams() {
    float radius = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_radius);
    RoundedOutlineProvider outline = new RoundedOutlineProvider(radius);
    root.setOutlineProvider(outline);

    WindowManager.LayoutParams p = new WindowManager.LayoutParams();
    p.type = getAttributes().windowType;

    // Wrap sizes are in units of the dp_10 dimension. If it resolves to 20 px, a wrap width of 30
    // gives 600 px, and the int cast drops any fraction.
    float widthUnits = getView().getWrapWidth();
    float heightUnits = getView().getWrapHeight();
    int widthPx = (int) (widthUnits * getContext().getResources().getDimension(R.dimen.dp_10));
    int heightPx = (int) (heightUnits * getContext().getResources().getDimension(R.dimen.dp_10));
    p.width = widthPx;
    p.height = heightPx;

    return p;
  }

  /**
   * Only moves the sheet over 150 ms: GONE slides it down by sheet_hidden_offset and VISIBLE
   * returns it to 0. Other values do nothing, and the view's visibility is never changed.
   */
  public void animateSheet(int visibility) {

    if (visibility == View.GONE) {
      bottomSheet
          .animate()
          .translationY(getContext().getResources().getDimensionPixelSize(R.dimen.sheet_hidden_offset))
          .setDuration(150);
    } else if (visibility == View.VISIBLE) {
      bottomSheet.animate().translationY(0).setDuration(150);
    }
  }

  /**
   * One object serves as both view and presenter. It can be attached once, and a second call
   * throws.
   */
  public void attachContract(MvpDelegate baseContract) {
    Objects.requireNonNull(baseContract);

    if (view != null) {
      throw new IllegalStateException("Contract view already set");
    }
    view = baseContract;
    baseContract.attachContext(getContext());

    if (presenter != null) {
      throw new IllegalStateException("Contract presenter already set");
    }
    presenter = baseContract;
  }

  /**
   * Each forwarder checks the field instead of calling getPresenter(), so calls made before
   * attachContract or after finish are ignored rather than throwing.
   */
  @Override
  public void onResume() {
    if (presenter != null) {
      getPresenter().onResume();
    }
  }

  @Override
  public void onDestroy() {
    if (presenter != null) {
      getPresenter().onDestroy();
    }
  }

  @Override
  public void onStart() {
    if (presenter != null) {
      getPresenter().onStart();
    }
  }

  @Override
  public void onStop() {
    if (presenter != null) {
      getPresenter().onStop();
    }
  }

  @Override
  public void onPause() {
    if (presenter != null) {
      getPresenter().onPause();
    }
  }

  @Override
  public void show() {

    // Runs first and needs the view already attached, because it asks the view for sizes and
    // views.
    applyWindowConfig();

    getPresenter().setViewManager(this);
    getView().attachPresenter(getPresenter());
    getPresenter().attachView(getView());
    getView().setViewRegistered(true);
    getPresenter().setRegistered(true);
    getPresenter().onCreate();
    // Index 0 puts the content behind root's other children, and it is the index that finish
    // removes.
    root.addView(getView().getContentView(), 0);
    // Posted, so onStart and onResume run later on the main thread rather than inside this call.
    root.post(new DialogTask(this, 1));
    DialogRegistry registry = DialogRegistry.getInstance();
    String key = getRegistryKey();
    ConcurrentHashMap<String, OverlayDialog> dialogs = registry.dialogs;
    dialogs.put(key, this);
    Objects.toString(dialogs);
    super.show();
  }

  public void applyWindowConfig() {

    // Bit 2 clear makes the dialog cancelable, and bit 1 clear lets an outside touch cancel it.
    // For example, cancelFlags 3 disables both.
    if ((getAttributes().cancelFlags & 2) != 0) {
      setCancelable(false);
    } else {
      setCancelable(true);
    }

    if ((getAttributes().cancelFlags & 1) != 0) {
      setCanceledOnTouchOutside(false);
    } else {
      setCanceledOnTouchOutside(true);
    }

    Window window = getWindow();

    if (window != null) {

      window.setWindowAnimations(getAttributes().windowAnimations);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (getAttributes().applyWindowFlags) WindowUtils.applyFlags(window);

      WindowManager.LayoutParams newParams;

      // Layout and visible controls depend on the mode's ordinal
      switch (DialogMode.indexOf(getAttributes().mode)) {
        // This method never makes these hidden views visible again, so switching modes keeps any
        // earlier hiding.
        case 0:
          {
            bottomSheet.setVisibility(View.GONE);
            if (getView().getEmptyView() != null) {
              getView().getEmptyView().setVisibility(View.GONE);
            } else {
              touchTargetView.setVisibility(View.GONE);
            }
            newParams = createFullScreenParams();
          }
          break;

        case 1:
          {
            bottomSheet.setVisibility(View.GONE);
            newParams = createWrapParams();
          }
          break;

        case 2:
          {
            expandButton.setVisibility(View.GONE);
            newParams = createFullScreenParams();
          }
          break;

        case 3:
          {
            expandButton.setVisibility(View.GONE);
            newParams = createWrapParams();
          }
          break;

        case 5:
          {
            newParams = createWrapParams();
          }
          break;

        default:
          newParams = createFullScreenParams();
          break;
      }

      // Takes only type, width and height from the built params; the window's other current
      // attributes stay and are adjusted below.
      WindowManager.LayoutParams p = window.getAttributes();
      p.type = newParams.type;
      p.format = PixelFormat.TRANSPARENT;
      p.width = newParams.width;
      p.height = newParams.height;
      p.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

      int uiMode = DialogMode.indexOf(getAttributes().mode);
      // The wrap-size layouts, indexes 1, 3 and 5, may extend past the screen bounds, while the
      // others stay inside the screen. The flags are replaced outright, not combined with the
      // earlier ones.
      if (uiMode == 1 || uiMode == 3 || uiMode == 5) {
        p.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      } else {
        p.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      }

      p.x = getAttributes().offsetX;
      p.y = 0;
      p.layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      // setBlurBehindRadius exists only from API 31, so older devices get dimming alone.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        p.setBlurBehindRadius(getAttributes().blurRadius);
      }
      p.dimAmount = getAttributes().dimAmount;

      window.setAttributes(p);
    }

    getView().onBound();
    dismissButton.setOnClickListener(new DialogClickListener(this, 0));

    getView().onUnbound();
    expandButton.setOnClickListener(new DialogClickListener(this, 1));

    // Every call posts another hide after 500 ms, including calls from the expand toggle.
    handler.postDelayed(autoHideTask, 500);
    // The drag listener goes on the view's empty view when one exists, and otherwise on the
    // built-in touch target.
    if (getView().getEmptyView() != null) {
      getView().getEmptyView().setOnTouchListener(new DragTouchListener(this));
    } else {
      touchTargetView.setOnTouchListener(new DragTouchListener(this));
    }
  }
}

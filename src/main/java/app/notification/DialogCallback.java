package app.notification;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.DialogAttributes;
import app.dialog.OverlayDialog;
import app.dialog.WidgetLayout;
import app.mvp.MvpView;
import app.mvp.Presenter;

/**
 * Builds and shows a sheet dialog: an OverlayDialog placed and sized by a WidgetLayout, hosting a
 * view and its presenter.
 */
public final class DialogCallback {
    public final WidgetLayout layout;
    public MvpView view;
    public Presenter presenter;
    public OverlayDialog dialog;

    public DialogCallback(WidgetLayout layout) {
        this.layout = layout;
    }

    public void setSteps(MvpView view, Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * The view is attached to the activity of the attributes before the dialog shows, so views
     * that build their content for an activity have it in place. Width and height left at 0 come
     * from the view.
     */
    public void show() {
        DialogAttributes attributes = layout.attributes;
        if (!attributes.cancelable) {
            attributes.cancelFlags = 3;
        }
        Context context = attributes.contextRef.get();
        dialog = new OverlayDialog(attributes);
        dialog.view = view;
        view.attachContext(context);
        dialog.presenter = presenter;
        dialog.callback = this;
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = layout.position == null ? Gravity.CENTER : layout.position.gravity;
        params.width = layout.width != 0 ? layout.width : view.getViewWidth();
        params.height = layout.height != 0 ? layout.height : view.getHeight();
        window.setAttributes(params);
        window.getDecorView().setPadding(layout.padding, layout.padding, layout.padding, layout.padding);
    }
}

/*
 * One class serves two separate uses. The layout constructor, setSteps and show drive the dialog
 * path, while the NotificationBuilder constructor fills only owner and platformBuilder and leaves
 * layout null. show needs the layout constructor and an earlier setSteps, because it reads layout
 * and calls methods on view.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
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
 * view and its presenter. Built from a NotificationBuilder instead, it is the adapter that copies
 * the builder's fields into a platform Notification.Builder.
 */
public final class DialogCallback {
    public final WidgetLayout layout;
    public MvpView view;
    public Presenter presenter;
    public NotificationBuilder owner;
    public Notification.Builder platformBuilder;

    public DialogCallback(WidgetLayout layout) {
        this.layout = layout;
    }

    /**
     * Actions with a resource icon get it from this app's package.
     */
    public DialogCallback(NotificationBuilder builder) {
        // layout is final, so the notification path has to assign null here.
        this.layout = null;
        this.owner = builder;
        Notification notification = builder.notification;
        // The timestamp, the small icon and the ongoing state come from the builder's
        // Notification; ongoing is true only when FLAG_ONGOING_EVENT is set in its flags.
        platformBuilder = new Notification.Builder(builder.context, builder.channelId)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setContentIntent(builder.contentIntent)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setPriority(builder.priority)
                .setLocalOnly(builder.localOnly)
                .setShowWhen(builder.showWhen);
        if (builder.extras != null) {
            platformBuilder.addExtras(builder.extras);
        }
        // actions holds untyped items, so each one is cast to NotificationAction, and any other
        // type throws ClassCastException.
        for (Object item : builder.actions) {
            NotificationAction action = (NotificationAction) item;
            // A nonzero iconResId takes precedence over an icon object; with neither, the action
            // is built with a null icon.
            Icon icon = action.iconResId != 0 ? Icon.createWithResource(builder.context, action.iconResId)
                    : action.icon == null ? null : action.icon.toIcon(builder.context);
            platformBuilder.addAction(new Notification.Action.Builder(icon, action.title, action.actionIntent)
                    .addExtras(action.extras)
                    .setAllowGeneratedReplies(action.allowGeneratedReplies)
                    .build());
        }
    }

    /**
     * Must run before show, which attaches and measures this view.
     */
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
        // cancelFlags has to be set before OverlayDialog is built from these same attributes.
        if (!attributes.cancelable) {
            attributes.cancelFlags = 3;
        }
        Context context = attributes.contextRef.get();
        OverlayDialog dialog = new OverlayDialog(attributes);
        dialog.view = view;
        view.attachContext(context);
        dialog.presenter = presenter;
        // Gives the dialog a reference back to this callback.
        dialog.callback = this;
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A null position centres the dialog. A layout width of 0 with getViewWidth 600 gives 600,
        // while a layout width of 400 keeps 400; height works the same way.
        params.gravity = layout.position == null ? Gravity.CENTER : layout.position.gravity;
        params.width = layout.width != 0 ? layout.width : view.getViewWidth();
        params.height = layout.height != 0 ? layout.height : view.getHeight();
        window.setAttributes(params);
        window.getDecorView().setPadding(layout.padding, layout.padding, layout.padding, layout.padding);
    }
}

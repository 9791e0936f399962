/*
 * One class acts as result callback, tap listener and dismiss listener for the splash presenter,
 * and its action code picks the tap behaviour. Action 1 resolves a launch intent for the session's
 * package and starts the floating service if it is not tracked as running. It then animates the
 * card and content out before LaunchRunnable starts the app. Other tap actions open a square
 * dialog at the right centre, and dismissing it refreshes the progress bar from the session's
 * cached file count. onScaleChanged stores the reported value as the tilt that refreshStats shows.
 */
package app.vortex.splash;

import android.content.Intent;

import app.core.TrackedService;
import app.dialog.DialogAttributes;
import app.dialog.DismissListener;
import app.dialog.Position;
import app.dialog.TapListener;
import app.dialog.WidgetLayout;
import app.notification.DialogCallback;
import app.mvp.BaseView;
import app.util.ResultCallback;
import app.message.ToastManager;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

public final class SplashActionCallback implements ResultCallback, TapListener, DismissListener {
    public final int action;
    public final SplashPresenter presenter;

    public SplashActionCallback(SplashPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        SplashPresenter splashPresenter = this.presenter;
        SplashViewContract view = (SplashViewContract) splashPresenter.getView();
        int cachedFileCount = splashPresenter.session.getCachedFileCount();
        ((SplashScreen) view).progressIndicator.setProgress(cachedFileCount);
    }

    @Override
    public void onScaleChanged(float scale) {
        // Only stored here; it reaches the screen on the next refreshStats pass.
        this.presenter.stats.tilt = scale;
    }

    @Override
    public void onTap() {
        switch (this.action) {
            case 1:
                SplashPresenter splashPresenter = this.presenter;
                // Kept on the presenter because LaunchRunnable action 0 reads it after the exit
                // animation ends.
                splashPresenter.launchIntent =
                        splashPresenter
                                .getContext()
                                .getPackageManager()
                                .getLaunchIntentForPackage(splashPresenter.session.cacheKey);
                // No launch intent exists for that package: only the toast is shown, and no
                // service or animation is started.
                if (splashPresenter.launchIntent == null) {
                    ToastManager.show(splashPresenter.getContext(), "No Package Installed!");
                    return;
                }
                // startService is skipped while the service class is already in the tracked
                // running set.
                if (!TrackedService.runningServices.contains(
                        FloatingForegroundService.class)) {
                    Intent intent =
                            new Intent(
                                    splashPresenter.getContext(),
                                    FloatingForegroundService.class);
                    splashPresenter.getContext().startService(intent);
                }
                SplashScreen splashScreen = (SplashScreen) ((SplashViewContract) splashPresenter.getView());
                // The card finishes in 340 ms, just before the content's 360 ms fade, whose end
                // action launches the app.
                splashScreen.infoCard.animate().scaleX(1.6f).scaleY(1.6f).alpha(0.0f).setDuration(340L);
                splashScreen.getContentView()
                        .animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .alpha(0.0f)
                        .setDuration(360L)
                        .withEndAction(new LaunchRunnable(splashScreen, 0));
                return;
            default:
                SplashPresenter splashPresenter2 = this.presenter;
                DialogAttributes dialogAttributes =
                        new DialogAttributes(splashPresenter2.getActivity());
                dialogAttributes.cancelable = true;
                // Action 3 matters only as the dismiss listener, which resets the progress from
                // the cached file count.
                dialogAttributes.dismissListener = new SplashActionCallback(splashPresenter2, 3);
                WidgetLayout widgetLayout = new WidgetLayout(dialogAttributes);
                widgetLayout.position = Position.RIGHT_CENTER;
                int sideLength =
                        ((BaseView)
                                        splashPresenter2.getView())
                                .getDimensionPixelSize(
                                        com.sylazo.gamevortex.R.dimen.medium_dialog_side_length);
                // Both sides come from the same dimension, so the dialog is square.
                widgetLayout.height = sideLength;
                widgetLayout.width = sideLength;
                DialogCallback dialog = new DialogCallback(widgetLayout);
                SplashDialog splashDialog = new SplashDialog();
                // The same SplashDialog instance is passed for both steps.
                dialog.setSteps(splashDialog, splashDialog);
                dialog.show();
        }
    }
}

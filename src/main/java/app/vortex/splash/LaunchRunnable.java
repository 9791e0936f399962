/*
 * Runnable used as an animation end action on the splash screen: action 0 hides the content view
 * and starts the presenter's stored launch intent with no transition animation, and any other
 * action hides the intro video.
 */
package app.vortex.splash;

import android.content.Intent;
import android.view.View;

public final class LaunchRunnable implements Runnable {
    public final int action;
    public final SplashScreen screen;

    public LaunchRunnable(SplashScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SplashScreen splashScreen = this.screen;
                View contentView = splashScreen.getContentView();
                contentView.setVisibility(View.GONE);
                SplashPresenter presenter = (SplashPresenter) ((SplashPresenterContract) splashScreen.getPresenter());
                // launchIntent was resolved and null-checked in SplashActionCallback.onTap before
                // the animation carrying this runnable was started.
                presenter.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                presenter.getContext().startActivity(presenter.launchIntent);
                return;
            default:
                this.screen.videoView.setVisibility(View.GONE);
                return;
        }
    }
}

/*
 * Runnable that dispatches on an integer action for the splash presenter: action 0 re-runs the
 * stats refresh, and any other value plays the intro, but only while the view is attached. The
 * intro fills the app name and progress bar from the presenter's session and starts an icon load.
 * It then pushes six frames and panels off their places and animates them back while the overlay
 * fades in. The root fade's end action hands off to a LaunchRunnable that hides the intro video.
 */
package app.vortex.splash;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.ads.InterstitialLoadCallback;
import app.icons.PackageIcon;
import com.sylazo.gamevortex.R;

public final class IntroAnimationRunnable implements Runnable {
    public final int action;
    public final SplashPresenter presenter;

    public IntroAnimationRunnable(SplashPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // refreshStats posts action 0 after 3000 ms, so each run schedules the next and forms the
        // refresh loop; onCreate posts the intro action once, 2400 ms after the video starts.
        switch (this.action) {
            case 0:
                this.presenter.refreshStats();
                return;
            default:
                SplashPresenter splashPresenter = this.presenter;
                // The delayed post can fire after the view has gone, in which case the whole intro
                // is skipped.
                if (splashPresenter.isViewAttached()) {
                    SplashScreen splashScreen =
                            (SplashScreen) ((SplashViewContract) splashPresenter.getView());
                    TextView textView = splashScreen.appNameText;
                    PackageIcon packageIcon = splashPresenter.session;
                    textView.setText(packageIcon.label);
                    int cachedFileCount = packageIcon.getCachedFileCount();
                    splashScreen.progressIndicator.setProgress(cachedFileCount);
                    String tag = splashScreen.getTag();
                    // Passes the fixed size 520 and a callback built from this screen and its tag.
                    packageIcon.loadIcon(
                            splashScreen.getContext(),
                            520,
                            new InterstitialLoadCallback(1, splashScreen, tag));
                    SplashScreen introScreen =
                            (SplashScreen) ((SplashViewContract) splashPresenter.getView());
                    introScreen.rootLayout.setVisibility(View.VISIBLE);
                    // Starts transparent so the alpha animation below can fade it in.
                    introScreen.overlayImage.setAlpha(0.0f);
                    // Panels start offset outside and slide back into place
                    float dimension = introScreen.getDimension(R.dimen.spacing_small);
                    float offsetFactor = 60;
                    // Every offset is spacing_small times 60: if spacing_small resolves to 8 px,
                    // each element starts 480 px out, with top and left negative and bottom and
                    // right positive.
                    float bottomOffset = introScreen.getDimension(R.dimen.spacing_small) * offsetFactor;
                    float leftOffset = -(introScreen.getDimension(R.dimen.spacing_small) * offsetFactor);
                    float rightOffset = introScreen.getDimension(R.dimen.spacing_small) * offsetFactor;
                    introScreen.topFrame.setTranslationY(-(dimension * offsetFactor));
                    introScreen.tiltLeftFrame.setTranslationX(leftOffset);
                    introScreen.tiltRightFrame.setTranslationX(rightOffset);
                    introScreen.bottomFrame.setTranslationY(bottomOffset);
                    introScreen.leftPanel.setTranslationX(leftOffset);
                    introScreen.rightPanel.setTranslationX(rightOffset);
                    ViewPropertyAnimator animator = introScreen.overlayImage.animate().alpha(1.0f);
                    long duration = 500;
                    animator.setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    introScreen.topFrame.animate().translationY(0.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    introScreen.tiltLeftFrame.animate().translationX(0.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    introScreen.tiltRightFrame.animate().translationX(0.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    introScreen.bottomFrame.animate().translationY(0.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    introScreen.leftPanel.animate().translationX(0.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    introScreen.rightPanel.animate().translationX(0.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
                    // onCreate set the root to alpha 0, so it fades in over the same 500 ms as the
                    // panels; the action-1 end runnable then hides the video view.
                    introScreen.rootLayout.animate().alpha(1.0f).setDuration(500L).withEndAction(new LaunchRunnable(introScreen, 1));
                }
                return;
        }
    }
}

package animation;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;

import viewanimator.AnimatorListener;
import viewanimator.ViewAnimator;

public class AnimatorSet {
    public BaseInterpolator interpolator;
    public AnimatorListener listener;
    public boolean running;
    /**
     * A negative delay keeps each animator's own duration. Zero or more is passed to setDuration.
     */
    public long delay = -1;
    public final AnimationStep stepper = new AnimationStep(this);
    public final ArrayList animators = new ArrayList();

    public final void cancel() {
        // Both cancel and start do nothing when the set is already in the requested state.
        if (!running) return;
        for (Object viewAnimator : animators) {
            ((ViewAnimator) viewAnimator).cancel();
        }
        running = false;
    }

    public final void start() {
        if (running) return;
        for (Object viewAnimator : animators) {
            ViewAnimator that = (ViewAnimator) viewAnimator;
            if (delay >= 0) {
                that.setDuration(delay);
            }
            if (interpolator != null) {
                View target = (View) that.viewRef.get();
                if (target != null) {
                    target.animate().setInterpolator(interpolator);
                }
            }
            // The stepper is attached only when a listener exists, since it only forwards start
            // and end to that listener.
            if (listener != null) {
                that.setListener(stepper);
            }
            View mView = (View) that.viewRef.get();
            if (mView != null) {
                mView.animate().start();
            }
        }
        running = true;
    }
}

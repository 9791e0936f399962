/*
 * Groups ViewAnimator objects so they start or cancel together, with shared optional duration,
 * interpolator and listener. The running flag makes a repeated start or cancel do nothing.
 */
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
     * A negative duration keeps each animator's own. Zero or more is passed to setDuration.
     */
    public long duration = -1;
    /**
     * One shared step takes the end callbacks of every animator, so the set-level onEnd fires only
     * after all of them have ended.
     */
    public final AnimationStep stepper = new AnimationStep(this);
    public final ArrayList animators = new ArrayList();

    public final void cancel() {
        if (!running) return;
        for (Object viewAnimator : animators) {
            ((ViewAnimator) viewAnimator).cancel();
        }
        running = false;
    }

    public final void start() {
        if (running) return;
        for (Object viewAnimator : animators) {
            ViewAnimator animator = (ViewAnimator) viewAnimator;
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                View target = (View) animator.viewRef.get();
                if (target != null) {
                    // The interpolator goes on the view's property animator before that animator
                    // is started below.
                    target.animate().setInterpolator(interpolator);
                }
            }
            if (listener != null) {
                // The stepper is attached only when a listener exists. Without one, nothing counts
                // endings and running stays true until cancel.
                animator.setListener(stepper);
            }
            View view = (View) animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        running = true;
    }
}

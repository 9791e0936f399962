/*
 * Two kinds of animation listener, chosen by which constructor is used. Kind 0 watches an
 * AnimatorSet: it passes on the first start and passes on the end only after every animator in the
 * set has ended. Kind 1 watches one view: it shows the view when the animation starts and, unless
 * a cancel came first, applies the stored visibility when it ends.
 */
package animation;

import android.view.View;

import view.ViewHolder;
import viewanimator.AnimatorListener;

public final class AnimationStep extends AnimatorListener {
    public final int kind;
    public final Object target;
    /**
     * In kind 0 this marks that the set's start was already passed on; in kind 1 it marks a
     * cancel, so onEnd skips the visibility change.
     */
    public boolean started = false;
    // kind 0: number of finished animators; kind 1: visibility applied when the animation ends
    public int counter;

    public AnimationStep(AnimatorSet target) {
        kind = 0;
        this.target = target;
        counter = 0;
    }

    public AnimationStep(ViewHolder target, int toVis) {
        kind = 1;
        this.target = target;
        counter = toVis;
    }

    @Override
    public final void onEnd() {
        switch (kind) {
            case 0: {
                // For example, with 3 animators the third onEnd brings counter to 3. The set
                // listener's onEnd then fires once, and the counter, the flag and the running
                // state are reset for the next start.
                counter += 1;
                AnimatorSet set = (AnimatorSet) target;
                if (counter == set.animators.size()) {
                    if (set.listener != null) set.listener.onEnd();
                    counter = 0;
                    started = false;
                    set.running = false;
                }
                return;
            }
            default: {
                if (!started) {
                    ViewHolder holder = (ViewHolder) target;
                    holder.view.setVisibility(counter);
                }
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {
            case 0: return;
            default: started = true;
        }
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0: {
                if (!started) {
                    started = true;
                    AnimatorSet set = (AnimatorSet) target;
                    if (set.listener != null) set.listener.onStart();
                }
                return;
            }
            default: {
                ViewHolder holder = (ViewHolder) target;
                holder.view.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}

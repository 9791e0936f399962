/*
 * Holds a View weakly and forwards duration, cancel and listener calls to its property animator.
 * Each call quietly does nothing once the view has been collected.
 */
package viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Drives a view's property animator while the view is still referenced.
 */
public class ViewAnimator {
    /**
     * The weak reference lets the view be collected while this wrapper is still held, which is why
     * every method checks get() for null again.
     */
    public final WeakReference viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setDuration(long duration) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void cancel() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setListener(final AnimatorListener listener) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            // A null listener clears the animator's listener. Otherwise each platform callback is
            // mapped one to one onto onStart, onEnd and onCancel.
            view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onCancel();
                }
            });
        }
    }
}

/*
 * A three-callback contract that ViewAnimator maps onto the platform animator listener.
 */
package viewanimator;

/**
 * Told when a view animation starts, ends or is cancelled.
 */
public abstract class AnimatorListener {
    public abstract void onStart();

    public abstract void onEnd();

    public abstract void onCancel();
}

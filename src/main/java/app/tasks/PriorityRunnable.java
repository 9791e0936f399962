/*
 * Wraps a task so that anything it throws goes to the owning factory's handler instead of escaping
 * the thread.
 */
package app.tasks;

import app.concurrent.NamedThreadFactory;

/**
 * Kind 6 is the body of a thread from a NamedThreadFactory (the owner): it runs the task and
 * hands anything thrown to the factory's throwable strategy.
 */
public final class PriorityRunnable implements Runnable {
    public final int kind;
    /**
     * When run() is called this must be the app.concurrent NamedThreadFactory, not the app.thread
     * one, or the cast throws ClassCastException.
     */
    public final Object owner;
    public final Runnable runnable;

    public PriorityRunnable(int kind, Object owner, Runnable runnable) {
        this.kind = kind;
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } catch (Throwable t) {
            ((NamedThreadFactory) this.owner).uncaughtThrowableStrategy.handle(t);
        }
    }
}

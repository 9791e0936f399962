/*
 * Executor that posts each runnable to a message queue, choosing the queue by kind: 0 uses the
 * main handler of a TaskExecutors, 1 a Handler, and any other value a PostQueue.
 */
package app.executor;

import android.os.Handler;

import posting.PostQueue;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public PostingExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        // The target's runtime type must match kind; a mismatch throws ClassCastException on the
        // first execute, not in the constructor.
        switch (this.kind) {
            case 0:
                ((TaskExecutors) this.target).mainHandler.post(runnable);
                return;
            case 1:
                ((Handler) this.target).post(runnable);
                return;
            default:
                ((PostQueue) this.target).post(runnable);
                return;
        }
    }
}

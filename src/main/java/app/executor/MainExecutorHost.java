/*
 * Default execute sends runnables to the TaskExecutors serial executor; implementers must be
 * TaskExecutors, or the cast fails.
 */
package app.executor;

public interface MainExecutorHost {
    default void execute(Runnable runnable) {
        ((TaskExecutors) this).serialExecutor.execute(runnable);
    }
}

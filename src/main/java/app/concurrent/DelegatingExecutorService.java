/*
 * Exposes a ThreadPoolExecutor only through the ExecutorService interface. Every overridden
 * method, toString included, passes its arguments to the wrapped pool and returns its result
 * unchanged. Queuing, thread creation, lifecycle and the exceptions thrown are therefore entirely
 * the pool's. Behaviour changes belong in the ThreadPoolExecutor given to the constructor, because
 * no method here adds logic of its own.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Assigned once in the constructor and public, so callers can reach pool settings that the
     * ExecutorService interface hides.
     */
    public final ThreadPoolExecutor executor;
    /**
     * TimeUnit conversion gives 10 seconds as 10,000 milliseconds.
     */
    public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Declared volatile, so a value written by one thread is seen by reads on other threads
     * without locking.
     */
    public static volatile int threadCount;


    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        // Returns the tasks that were queued but never started, as ThreadPoolExecutor reports
        // them.
        return this.executor.shutdownNow();
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        // Blocks until every task finishes, then returns their futures in the order the collection
        // iterates.
        return this.executor.invokeAll(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(tasks);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.executor.submit(runnable);
    }

    /**
     * The pool is stored by reference, so shutting it down elsewhere also shuts down this wrapper.
     */
    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.executor = threadPoolExecutor;
    }

    @Override
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return this.executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return this.executor.submit(runnable, result);
    }

    @Override
    public final Future submit(Callable task) {
        return this.executor.submit(task);
    }
}

/*
 * Creates named threads for Glide pools. Each task is wrapped in a PriorityRunnable that also
 * receives this factory, and the thread is built by the PlainThreadFactory. The thread is then
 * named from the prefix and this factory's own counter. For example, prefix "disk" gives
 * glide-disk-thread-0 and then glide-disk-thread-1.
 */
package app.concurrent;

import app.tasks.PriorityRunnable;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final PlainThreadFactory factory;
    public final String namePrefix;
    public final GlideExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy;
    public final boolean daemon;
    /**
     * Counter for this factory only, starting at 0. getAndIncrement is atomic, so concurrent
     * newThread calls still receive distinct numbers.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(PlainThreadFactory factory, String namePrefix, boolean daemon) {
        this.factory = factory;
        this.namePrefix = namePrefix;
        this.uncaughtThrowableStrategy = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = this.factory.newThread(new PriorityRunnable(6, this, runnable));
        result.setName("glide-" + this.namePrefix + "-thread-" + this.threadCount.getAndIncrement());
        return result;
    }
}

/*
 * Makes threads that are not yet started, each with the next number in its name.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads arch_disk_io_N, counting from 0.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadId = new AtomicInteger(0);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement keeps names unique when threads are made at the same time; the third
        // thread is arch_disk_io_2.
        thread.setName("arch_disk_io_" + this.threadId.getAndIncrement());
        return thread;
    }
}

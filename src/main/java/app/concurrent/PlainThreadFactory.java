/*
 * Creates every thread as a WatchdogThread running the given task and sets nothing else on it.
 */
package app.concurrent;

import app.io.WatchdogThread;

import java.util.concurrent.ThreadFactory;

public final class PlainThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new WatchdogThread(runnable);
    }
}

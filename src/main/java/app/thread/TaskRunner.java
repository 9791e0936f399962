/*
 * Holds a four-thread pool built with NamedThreadFactory, a lock object, and a main-thread Handler
 * that MainDispatcher.post sets up lazily under that lock.
 */
package app.thread;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner extends ThreadBase
{
    public final ExecutorService executor;
    public final Object lock = new Object();

    /**
     * Volatile so the unsynchronized first check in MainDispatcher.post sees a fully published
     * handler.
     */
    public volatile Handler mainHandler;

    public TaskRunner()
    {
        executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());
    }
}

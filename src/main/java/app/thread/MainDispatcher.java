/*
 * Process-wide singleton that posts Runnables to the main thread. getInstance uses double-checked
 * locking on the class together with a volatile field, so concurrent first calls share one
 * instance. post creates an asynchronous Handler on the main Looper the first time, inside the
 * TaskRunner's lock, and reuses it afterwards.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.O_2;

public final class MainDispatcher extends ThreadBase
{
    public static final O_2 sentinel = new O_2(2);
    public static volatile MainDispatcher instance;

    public final TaskRunner runner;

    public MainDispatcher()
    {
        runner = new TaskRunner();
    }

    public static MainDispatcher getInstance()
    {
        if (instance != null) {
            return instance;
        }

        synchronized (MainDispatcher.class) {
            if (instance == null) {
                instance = new MainDispatcher();
            }
        }

        return instance;
    }

    public final void post(Runnable runnable)
    {
        TaskRunner runner = this.runner;
        // The main-thread handler is created lazily on first use.
        if (runner.mainHandler == null) {
            synchronized (runner.lock) {
                if (runner.mainHandler == null) {
                    // createAsync makes posted messages asynchronous, so synchronization barriers
                    // on the main looper do not hold them back.
                    runner.mainHandler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        runner.mainHandler.post(runnable);
    }
}

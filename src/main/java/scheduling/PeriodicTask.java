package scheduling;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread tick: while handler is set, tickTask runs once a second.
 */
public final class PeriodicTask {
    public static Handler handler;

    public static final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public static void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(tickTask);
        }
    }
}

/*
 * Shows toasts on the main looper, either at once or through one shared FIFO queue. enqueue adds a
 * message and starts showNext only when the queue was empty. showNext waits the head's delayMs,
 * shows it, then after durationMs polls it and calls itself again. The head therefore stays in the
 * queue while it is being shown, and that keeps later enqueues from starting a second chain.
 */
package app.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.LinkedList;

/**
 * Shows toasts on the main thread. Queued toasts are shown one after another.
 */
public final class ToastManager {
    public static final LinkedList<ToastMessage> queue = new LinkedList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(Context context, String message) {
        handler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the toast for about durationMs: a long toast that is cancelled once the time is up.
     */
    public static void showWithDuration(int durationMs, Context context, String message) {
        handler.post(() -> {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
            handler.postDelayed(toast::cancel, durationMs);
        });
    }

    /**
     * Adds the message to the queue; it is shown once every message before it has had its time.
     */
    public static synchronized void enqueue(ToastMessage message) {
        queue.add(message);
        // Size 1 means no chain was running; otherwise the running chain reaches this message once
        // those before it are polled.
        if (queue.size() == 1) {
            showNext();
        }
    }

    static synchronized void showNext() {
        ToastMessage next = queue.peek();
        if (next == null) {
            return;
        }
        handler.postDelayed(() -> {
            showWithDuration(next.durationMs, next.context, next.message);
            handler.postDelayed(() -> {
                // enqueue and showNext are static synchronized and lock this class, so the poll on
                // the main thread takes the same lock.
                synchronized (ToastManager.class) {
                    queue.poll();
                }
                showNext();
            }, next.durationMs);
        }, next.delayMs);
    }
}

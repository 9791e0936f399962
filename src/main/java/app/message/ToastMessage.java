/*
 * Immutable data for one queued toast; the constructor parses the duration from text, and the
 * three-argument constructor uses a delay of 0.
 */
package app.message;

import android.content.Context;

/**
 * A toast waiting in ToastManager's queue: shown after delayMs for durationMs.
 */
public final class ToastMessage {
    public final Context context;
    public final String message;
    public final int durationMs;
    public final int delayMs;

    /**
     * The duration comes as text, in milliseconds.
     */
    public ToastMessage(String duration, String message, Context context) {
        this(context, duration, message, 0);
    }

    public ToastMessage(Context context, String duration, String message, int delayMs) {
        this.context = context;
        this.message = message;
        // Integer.parseInt turns "1500" into 1500 and throws NumberFormatException for text that
        // is not a whole number.
        this.durationMs = Integer.parseInt(duration);
        this.delayMs = delayMs;
    }
}

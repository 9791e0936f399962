/*
 * Runs work under a formatted thread name and restores the thread's previous name afterwards, even
 * when execute throws.
 */
package app.threads;

import java.util.Locale;

public abstract class NamedRunnable implements Runnable {

    public final String name;

    public NamedRunnable(final String format, final Object... args) {
        // reading the static field makes sure the helper class is loaded
        byte[] empty = HostnameRules.EMPTY_BYTES;
        // Locale.US keeps numbers in the name formatted the same whatever the device locale is.
        name = String.format(Locale.US, format, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        final String originalName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);

        try {
            execute();
        } finally {
            Thread.currentThread().setName(originalName);
        }
    }
}

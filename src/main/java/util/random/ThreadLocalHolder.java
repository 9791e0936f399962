/*
 * Supplies per-thread initial values chosen by kind: 0 gives a new Random, 1 gives the long 0, and
 * any other kind gives a strict US-locale formatter for the HTTP date layout in HostnameRules'
 * time zone. Being thread-local gives each thread its own SimpleDateFormat, which cannot be shared
 * across threads.
 */
package util.random;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import app.threads.HostnameRules;

public final class ThreadLocalHolder extends ThreadLocal {
    public final int kind;

    public ThreadLocalHolder(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Random();
            case 1:
                return 0L;
            default:
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as day 32 instead of
                // rolling them over.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(HostnameRules.timeZone);
                return simpleDateFormat;
        }
    }
}

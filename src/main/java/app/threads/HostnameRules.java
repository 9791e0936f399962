/*
 * Static networking constants, and a helper that closes a socket without letting a failure escape.
 */
package app.threads;

import java.io.IOException;
import java.net.Socket;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Shared networking helpers.
 */
public final class HostnameRules {
    /**
     * One shared empty array, so callers don't allocate a new one each time.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT");

    /**
     * Matches hosts written as IPv4 or IPv6 literals.
     */
    public static final Pattern ipAddress = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Closes the socket, ignoring failures.
     */
    public static void close(Socket socket) {
        // A null socket is skipped, so a finally block can call this even when the socket never
        // opened.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}

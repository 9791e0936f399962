package app.io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Destination for bytes taken from a Buffer; it can be closed and flushed and has its own Timeout.
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Removes byteCount bytes from source and writes them.
     */
    void write(long byteCount, Buffer source) throws IOException;

    Timeout timeout();
}

package app.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Origin of bytes that fills a Buffer on each read; it can be closed and has its own Timeout.
 */
public interface Source extends Closeable {
    /**
     * Reads up to byteCount bytes into sink; returns the count read, or -1 at the end.
     */
    long read(long byteCount, Buffer sink) throws IOException;

    Timeout timeout();
}

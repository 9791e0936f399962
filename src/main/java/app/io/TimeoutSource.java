/*
 * Reads into a Buffer in one of two modes. Kind 1 checks the Timeout and then performs one
 * InputStream read into the sink's writable tail segment. It returns the byte count or -1 at end
 * of stream. Kind 0 wraps another TimeoutSource and brackets each read and close with AsyncTimeout
 * enter and exit. The watchdog can then time each call, and an expired deadline turns into a
 * timeout exception.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Same two kinds as TimeoutSink: kind 0 is timed through an AsyncTimeout, and kind 1 reads an
 * InputStream.
 */
public final class TimeoutSource implements Source {

    /**
     * 0 means the AsyncTimeout wrapper and 1 means the InputStream reader.
     */
    public final int kind;
    /**
     * Holds the AsyncTimeout in kind 0 and the InputStream in kind 1.
     */
    public final Object stream;
    /**
     * Holds the wrapped TimeoutSource in kind 0 and the Timeout in kind 1.
     */
    public final Object delegate;

    public TimeoutSource(Timeout timeout, InputStream in) {
        this.kind = 1;
        this.delegate = timeout;
        this.stream = in;
    }

    public TimeoutSource(AsyncTimeout timeout, TimeoutSource delegate) {
        this.kind = 0;
        this.stream = timeout;
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.stream;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout st = (AsyncTimeout) this.stream;
                    st.enter();
                    long result;
                    try {
                        try {
                            // makes the IOException handler below legal
                            if (false) {
                                throw (IOException) null;
                            }
                            result = ((TimeoutSource) this.delegate).read(byteCount, sink);
                        } catch (IOException e) {
                            // A true cancel means the deadline had already fired, so the I/O error
                            // becomes the cause of the timeout exception.
                            if (st.cancel()) throw st.newTimeoutException(e);
                            throw e;
                        }
                    } catch (Throwable t) {
                        // exit(false) dequeues without adding a timeout, so the original throwable
                        // is the one thrown.
                        st.exit(false);
                        throw t;
                    }
                    // Even after a successful read, exit(true) throws if the deadline passed, and
                    // the bytes already placed in sink are not reported.
                    st.exit(true);
                    return result;
                }
                default: {
                    try {
                        // Timeout deadline check before each I/O operation
                        Timeout t = (Timeout) this.delegate;
                        // The deadline is checked before every read.
                        t.throwIfReached();

                        // Reads into the tail segment, up to byteCount and the space it has left:
                        // with limit at 3,000, at most 5,192 bytes.
                        Segment seg = sink.writableSegment(1);
                        long maxRead = Math.min(byteCount, Segment.SIZE - seg.limit);
                        InputStream is = (InputStream) this.stream;
                        int bytesRead = is.read(seg.data, seg.limit, (int) maxRead);
                        // At end of stream, limit and size are left unchanged.
                        if (bytesRead == -1) return -1L;
                        seg.limit += bytesRead;
                        // Segment limit and buffer size grow by the same count so they stay
                        // consistent.
                        sink.size += bytesRead;
                        return bytesRead;
                    } catch (AssertionError e) {
                        // Only an AssertionError that has a cause and a message containing
                        // "getsockname failed" becomes an IOException; any other AssertionError is
                        // rethrown as is.
                        if (e.getCause() != null && e.getMessage() != null
                                && e.getMessage().contains("getsockname failed")) {
                            throw new IOException(e);
                        }
                        throw e;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout st = (AsyncTimeout) this.stream;
                    st.enter();
                    try {
                        try {
                            // makes the IOException handler below legal
                            if (false) {
                                throw (IOException) null;
                            }
                            ((TimeoutSource) this.delegate).close();
                        } catch (IOException e) {
                            if (st.cancel()) throw st.newTimeoutException(e);
                            throw e;
                        }
                    } catch (Throwable t) {
                        st.exit(false);
                        throw t;
                    }
                    st.exit(true);
                    break;
                }
                default: {
                    InputStream is = (InputStream) this.stream;
                    is.close();
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 shows the wrapped source, and kind 1 shows the stream.
                return "AsyncTimeout.source(" + this.delegate + ")";
            default:
                return "source(" + this.stream + ")";
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}

package links;

import java.net.Socket;
import java.util.ArrayList;

/**
 * A pooled connection. allocations holds weak references to its current users; idleAtNanos is
 * when the last one let go.
 */
public final class PooledLink {
    public final Socket socket;
    public final ArrayList allocations = new ArrayList();
    public long idleAtNanos = Long.MAX_VALUE;

    public PooledLink(Socket socket) {
        this.socket = socket;
    }
}

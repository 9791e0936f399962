package pools;

import links.PooledLink;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Idle connections kept for reuse: at most maxIdle of them, each for up to keepAliveNanos.
 * cleanupRunning is set while a cleanup task runs.
 */
public final class LinkPool {
    public final ArrayDeque links = new ArrayDeque();
    public final int maxIdle;
    public final long keepAliveNanos;
    public boolean cleanupRunning;

    public LinkPool(int maxIdle, long keepAliveNanos) {
        this.maxIdle = maxIdle;
        this.keepAliveNanos = keepAliveNanos;
    }

    /**
     * Drops the link's allocations whose users are gone and returns how many remain. A link left
     * with none counts as idle since keepAliveNanos ago, so it is evicted next.
     */
    public final long activeCount(PooledLink link, long now) {
        for (Iterator iterator = link.allocations.iterator(); iterator.hasNext(); ) {
            if (((Reference) iterator.next()).get() == null) {
                iterator.remove();
                if (link.allocations.isEmpty()) {
                    link.idleAtNanos = now - this.keepAliveNanos;
                    return 0;
                }
            }
        }
        return link.allocations.size();
    }
}

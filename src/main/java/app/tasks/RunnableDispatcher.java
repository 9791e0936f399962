/*
 * A refresh loop for the monitor service that runs once a second until it is removed from the
 * handler.
 */
package app.tasks;

import com.sylazo.gamevortex.features.monitor.MonitorService;

/**
 * Kind 0 refreshes the monitor panel and posts itself again a second later, so removing this one
 * instance from the service's handler ends the refresh.
 */
public final class RunnableDispatcher implements Runnable {
    public final MonitorService service;
    public final int kind;

    public RunnableDispatcher(MonitorService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        service.refreshStats();
        // The next post is queued only after refreshStats returns, so a refresh that throws also
        // ends the loop.
        service.handler.postDelayed(this, 1000);
    }
}

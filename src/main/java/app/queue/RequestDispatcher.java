/*
 * A thin wrapper that adds app Requests to a Volley RequestQueue, which sends them on its own
 * threads.
 */
package app.queue;

import com.android.volley.RequestQueue;

import app.network.Request;

public final class RequestDispatcher {
    public final RequestQueue queue;

    public RequestDispatcher(RequestQueue queue) {
        this.queue = queue;
    }

    public final void enqueue(Request request) {
        this.queue.add(request);
    }
}

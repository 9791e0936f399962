package requests;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A Volley request that a Dispatcher may park while another one with the same cache key is in
 * flight. manager is that Dispatcher, set under lock.
 */
public abstract class QueuedRequest extends Request {
    public final Object lock = new Object();
    public Object manager;

    public QueuedRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }
}

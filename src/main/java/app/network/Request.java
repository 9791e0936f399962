/*
 * A Volley StringRequest that adds nothing; method, URL and both listeners go straight to
 * StringRequest, and RequestDispatcher accepts this type.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A request whose response body is handed to the listener as a String.
 */
public class Request extends StringRequest {
    public Request(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}

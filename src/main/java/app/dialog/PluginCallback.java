/*
 * Turns Volley's separate success and error listeners into one object that forwards each call
 * unchanged to the wrapped HolderLoadCallback.
 */
package app.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callback2.HolderLoadCallback;

/**
 * Hands a Volley answer or error to a HolderLoadCallback.
 */
public final class PluginCallback implements Response.Listener<String>, Response.ErrorListener {

    public final HolderLoadCallback callback;

    /**
     * The same instance can be passed as both Volley arguments.
     */
    public PluginCallback(HolderLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onErrorResponse(error);
    }
}

/*
 * Passes both PluginCallback instances straight to StringRequest. Volley delivers the response
 * body to listener and any error to errorListener.
 */
package app.dialog;

import com.android.volley.toolbox.StringRequest;

/**
 * A Volley string request whose answer and error both go to one PluginCallback pair.
 */
public final class ApiRequest extends StringRequest {

    public ApiRequest(int method, String url, PluginCallback listener, PluginCallback errorListener) {
        super(method, url, listener, errorListener);
    }
}

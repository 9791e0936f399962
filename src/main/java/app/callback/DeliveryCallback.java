/*
 * Declares the callback that receives a finished Volley request and its response.
 */
package app.callback;

import com.android.volley.Request;
import com.android.volley.Response;

public interface DeliveryCallback
{
    void deliver(Request request, Response result);
}

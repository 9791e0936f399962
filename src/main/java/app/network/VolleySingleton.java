/*
 * Builds a new RequestDispatcher around a fresh Volley queue on every call; despite the class
 * name, it keeps no shared instance.
 */
package app.network;

import android.content.Context;

import app.queue.RequestDispatcher;

import com.android.volley.toolbox.Volley;

public final class VolleySingleton {
    /**
     * A started Volley request queue with a disk cache under the app's cache directory.
     */
    public static RequestDispatcher createQueue(Context context) {
        return new RequestDispatcher(Volley.newRequestQueue(context));
    }
}

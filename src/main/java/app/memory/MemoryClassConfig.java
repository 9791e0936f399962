/*
 * Holds a scale factor and system handles for memory-sensitive work, keeps a lazily created shared
 * instance built from fresh state objects, and reacts to active-state changes by starting
 * PeriodicTask or stopping its shared handler.
 */
package app.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import app.events.AdEventSink;
import lifecycle.ActiveStateListener;
import registry.StateStore;
import registry.StateTracker;
import scheduling.PeriodicTask;

public final class MemoryClassConfig implements ActiveStateListener {
    public Object activityManager;
    public final Object context;
    public float scale;

    public static MemoryClassConfig instance;
    public Object metrics;

    public MemoryClassConfig(Context context) {
        this.scale = 1;
        this.context = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.activityManager = activityManager;
        this.metrics = new AdEventSink(context.getResources().getDisplayMetrics(), 14);
        // The scale ends as 1 on normal devices and 0 on low-RAM ones.
        if (activityManager.isLowRamDevice()) {
            this.scale = 0.0f;
        }
    }

    /**
     * This form stores the store in the context field and starts the scale at 0; getInstance
     * builds the shared instance with this form only.
     */
    public MemoryClassConfig(StateTracker tracker, StateStore store) {
        this.scale = 0.0f;
        this.context = store;
    }

    public static MemoryClassConfig getInstance() {
        if (instance == null) {
            StateStore store = new StateStore();
            StateTracker tracker = new StateTracker();
            instance = new MemoryClassConfig(tracker, store);
        }
        return instance;
    }

    @Override // lifecycle.ActiveStateListener
    public final void onActiveChanged(boolean active) {
        if (active) {
            PeriodicTask.start();
            return;
        }
        // Stopping removes the pending tick and clears the shared handler field, so a second
        // inactive call finds null and does nothing.
        Handler handler = PeriodicTask.handler;
        if (handler != null) {
            handler.removeCallbacks(PeriodicTask.tickTask);
            PeriodicTask.handler = null;
        }
    }
}

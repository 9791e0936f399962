package app.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

/**
 * Base service that records each running subclass's class in a static set, so stopAll can stop all
 * of them from any context.
 */
public abstract class TrackedService extends Service {
    /**
     * Shared by all subclasses in the process. A HashSet holds each class at most once.
     */
    public static final HashSet runningServices = new HashSet();

    public static void stopAll(Context context) {
        for (Object runningService : runningServices) {
            Class clazz = (Class) runningService;
            if (runningServices.contains(clazz)) {
                Intent intent = new Intent(context, clazz);
                context.stopService(intent);
                clazz.getClass();
            }
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        Class serviceClass = getClass();
        // Added on create and removed on destroy, so the set reflects the services whose lifecycle
        // is currently active.
        runningServices.add(serviceClass);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Class serviceClass = getClass();
        runningServices.remove(serviceClass);
    }
}

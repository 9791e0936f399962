// Stands in for the AppLovin SDK entry point: start-up completes at once (the listener hears it on
// the main thread, as from the SDK). The field fill is the test hook for every MAX ad.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Only a test sets this; while it is false every MAX ad load reports no fill. */
    public static boolean fill;

    public static AppLovinSdk getInstance(Context context) {
        // Each call builds a new object and ignores the context, whereas the SDK returns one
        // shared instance.
        return new AppLovinSdk();
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

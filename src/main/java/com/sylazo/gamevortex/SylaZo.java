/*
 * Application subclass that, after base setup, starts the AppLovin and Unity Ads initializers
 * while the PermissionGate limit is not reached. Each initializer is a static singleton created on
 * first use.
 */
package com.sylazo.gamevortex;

import app.setup.PermissionGate;
import app.setup.RetryCallback;

import app.core.MainApplication;

import ads2.AppLovinInitializer;
import ads2.UnityAdsInitializer;

public class SylaZo extends MainApplication {

    @Override
    public final void onCreate() {
        super.onCreate();

        PermissionGate permissionGate = PermissionGate.getInstance();

        // Holding the gate's lock keeps the limit check, singleton creation and initialize calls
        // together against other code that locks the same gate.
        synchronized (permissionGate) {
            if (!PermissionGate.isLimitReached()) {
                // Reuses an existing instance, so a second onCreate in the same process does not
                // replace it.
                if (AppLovinInitializer.instance == null) {
                    AppLovinInitializer.instance = new AppLovinInitializer();
                }
                // Only the AppLovin start gets a callback tied to the gate; Unity Ads below gets
                // null.
                RetryCallback retryCallback = new RetryCallback(permissionGate, 2);
                AppLovinInitializer.instance.initialize(this, retryCallback);

                if (UnityAdsInitializer.instance == null) {
                    UnityAdsInitializer.instance = new UnityAdsInitializer();
                }
                UnityAdsInitializer.instance.initialize(this, null);
            }
        }
    }
}

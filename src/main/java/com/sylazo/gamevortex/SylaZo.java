package com.sylazo.gamevortex;

import app.setup.PermissionGate;
import app.setup.RetryCallback;

import app.core.MainApplication;

import ads2.UnityAdsInitializer;

public class SylaZo extends MainApplication {

    @Override
    public final void onCreate() {
        super.onCreate();

        PermissionGate permissionGate = PermissionGate.getInstance();

        // The limit check and the lazy creation of both singletons run under the gate's lock; once
        // the limit is reached nothing is initialized.
        synchronized (permissionGate) {
            if (!PermissionGate.isLimitReached()) {
                if (y1.a_2.d == null) {
                    y1.a_2.d = new y1.a_2();
                }
                RetryCallback retryCallback = new RetryCallback(permissionGate, 2);
                y1.a_2.d.e(this, retryCallback);

                if (UnityAdsInitializer.instance == null) {
                    UnityAdsInitializer.instance = new UnityAdsInitializer();
                }
                UnityAdsInitializer.instance.initialize(this, null);
            }
        }
    }
}

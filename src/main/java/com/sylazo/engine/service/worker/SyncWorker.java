package com.sylazo.engine.service.worker;

import app.callback2.HolderLoadCallback;

import J0.e_2;

import K0.j_2;
import K0.k_2;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.MainApplication;

import app.dialog.ApiRequest;
import app.dialog.PluginCallback;

import java.util.concurrent.CountDownLatch;

import w0.u_2;
import w0.x_2;

public class SyncWorker extends Worker {
    public SyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final x_2 doWork() {
        // doWork runs off the main thread, so it blocks on this latch until the callback counts it
        // down; resultRef carries the result out of the callback.
        CountDownLatch latch = new CountDownLatch(1);
        x_2[] resultRef = new x_2[1];
        Context context = getApplicationContext();
        HolderLoadCallback callback = new HolderLoadCallback(8, resultRef, latch);

        String url = MainApplication.instance.processInfo.decodeString("wpvDjMOEw4Btf2LCscKjw4FhwrbClMK4wqXCvcKtwr_CocK1YcK8wpjDhmLDjsKiw4rCp8K1wqs=");
        j_2 request = new ApiRequest(1, url, new PluginCallback(callback), new PluginCallback(callback));
        request.k = new e_2(10000, 0);
        k_2.a(context).a(request);

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting returns u_2 instead of the callback's result.
            return new u_2();
        }
        return resultRef[0];
    }
}

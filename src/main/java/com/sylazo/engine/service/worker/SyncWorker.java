/*
 * Runs one background job that posts a single Volley request and blocks the worker thread until
 * the reply is handled. The one-slot result array and the latch go into a HolderLoadCallback,
 * which both the success and the error listener wrap. doWork returns whatever the callback left in
 * that slot once the latch opens.
 */
package com.sylazo.engine.service.worker;

import app.callback2.HolderLoadCallback;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.MainApplication;

import app.dialog.ApiRequest;
import app.dialog.PluginCallback;

import java.util.concurrent.CountDownLatch;

import androidx.work.ListenableWorker.Result;

public class SyncWorker extends Worker {
    public SyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        // A count of one means a single countDown from the callback releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the callback write a Result that doWork reads after the wait.
        Result[] resultRef = new Result[1];
        Context context = getApplicationContext();
        HolderLoadCallback callback = new HolderLoadCallback(8, resultRef, latch);

        String url = MainApplication.instance.processInfo.decodeString("wpvDjMOEw4Btf2LCscKjw4FhwrbClMK4wqXCvcKtwr_CocK1YcK8wpjDhmLDjsKiw4rCp8K1wqs=");
        Request request = new ApiRequest(Request.Method.POST, url, new PluginCallback(callback), new PluginCallback(callback));
        // The 10000 ms timeout, zero retries and a backoff multiplier of 1 mean a slow or failed
        // request reaches the error listener once, with no repeat.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        Volley.newRequestQueue(context).add(request);

        try {
            // Blocks the worker thread, which WorkManager runs off the main thread, until one of
            // the listeners counts the latch down.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting returns a failure instead of the callback's result.
            return new Result.Failure();
        }
        return resultRef[0];
    }
}

/*
 * Builds SyncWorker the way WorkManager does, with hand-made WorkerParameters whose background
 * executor runs on one thread the test can reach. Both tests call start() and then wait on the
 * future from startWork. One lets the request finish, idling the main looper so posted callbacks
 * run; the other interrupts the worker thread while it is parked. Both expect Result.failure().
 */
package com.sylazo.gamevortex;

import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.sylazo.engine.service.worker.SyncWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync worker built and started as WorkManager does (its default factory, then
 * startWork on the background executor). The URL is the hidden string as the ProcessInfo
 * stand-in gives it back, which is no URL, so the request ends on Volley's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * The executor's thread factory stores its single thread here, so interruptedSyncFails can
     * watch its state and interrupt it. The thread is created lazily, so the slot stays null until
     * the first task is submitted.
     */
    Thread[] thread = new Thread[1];
    ExecutorService background = Executors.newSingleThreadExecutor(task -> thread[0] = new Thread(task));

    ListenableFuture<ListenableWorker.Result> start() {
        // Random id, empty input, no tags, attempt count and generation 0; background is what the
        // worker gets from getBackgroundExecutor(), and the trailing nulls supply no task
        // executor, factory or updaters.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, background, null, null, null, null);
        // The default factory creates nothing itself, so this falls back to building the class
        // named here by reflection with the application context and these parameters.
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(), SyncWorker.class.getName(), parameters);
        return worker.startWork();
    }

    @Test
    public void syncEndsOnErrorPath() throws Exception {
        ListenableFuture<ListenableWorker.Result> result = start();
        // Polls at most 400 times at 25 ms each, about 10 seconds, idling the main looper every
        // round so callbacks delivered there can complete the future; the get below then waits
        // only one more second.
        for (int i = 0; i < 400 && !result.isDone(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ListenableWorker.Result.failure(), result.get(1, TimeUnit.SECONDS));
    }

    // Stopped while it waits for the answer, the worker gives up with a failure.
    @Test
    public void interruptedSyncFails() throws Exception {
        ListenableFuture<ListenableWorker.Result> result = start();
        // Waits up to 200 rounds of 10 ms, about 2 seconds, until the worker thread is parked in
        // an untimed wait. Only then does the interrupt land in the blocking call rather than
        // before it.
        for (int i = 0; i < 200 && thread[0].getState() != Thread.State.WAITING; i++)
            Thread.sleep(10);
        thread[0].interrupt();
        assertEquals(ListenableWorker.Result.failure(), result.get(5, TimeUnit.SECONDS));
    }
}

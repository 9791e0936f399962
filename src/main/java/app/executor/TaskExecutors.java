/*
 * Bundles the app's executors: a main-thread Handler with a kind-0 PostingExecutor posting to it,
 * a SerialExecutorImpl that runs tasks from the given ExecutorService one at a time in order, and
 * a coroutine dispatcher over that serial executor.
 */
package app.executor;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class TaskExecutors implements MainExecutorHost {
    public final CoroutineDispatcher dispatcher;
    public final PostingExecutor mainExecutor;
    /**
     * Bound to the main looper explicitly, so the instance can be built on any thread and still
     * post to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutorImpl serialExecutor;

    public TaskExecutors(ExecutorService executorService) {
        this.mainExecutor = new PostingExecutor(this, 0);
        this.serialExecutor = new SerialExecutorImpl(executorService);
        this.dispatcher = ExecutorsKt.from(this.serialExecutor);
    }
}

/*
 * Adapts one object to two callback roles: as an install callback it opens a local page in the
 * host's fragment, and as a future resolver it launches a coroutine whose outcome completes the
 * future. The constructor used decides what the three shared fields hold.
 */
package app.bridge;

import com.unity3d.services.ads.gmascar.managers.TargetTask;

import app.account.ListEntry;
import app.plugin2.InstallCallback;

import java.io.Serializable;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import work.CompletingBlock;

/**
 * Which constructor was used decides which callback works: host plus String for onSuccess,
 * CoroutineContext plus function for attachCompleter.
 */
public final class AdLoadTask implements InstallCallback, CallbackToFutureAdapter.Resolver {
    public final Object source;
    /**
     * Holds a CoroutineStart ordinal in the coroutine form and a port number in the host form.
     */
    public final int index;
    public final Serializable payload;

    public AdLoadTask(CoroutineContext context, int start, Function2 block) {
        this.source = context;
        this.index = start;
        this.payload = (SuspendLambda) block;
    }

    public AdLoadTask(BoundServiceHost host, int port, String page) {
        this.source = host;
        this.index = port;
        this.payload = page;
    }

    @Override
    public void onSuccess(ListEntry info) {
        ((WebViewFragment) ((BoundServiceHost) this.source).getView()).loadLocalUrl(this.index, (String) this.payload);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Valid only for the CoroutineContext constructor.
        Job job = (Job) ((CoroutineContext) this.source).get(Job.Key);
        // The listener is registered on the direct executor, so it runs on whichever thread
        // cancels the future.
        TargetTask cancelTask = new TargetTask(job, 10);
        completer.addCancellationListener(cancelTask, DirectExecutor.INSTANCE);
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope((CoroutineContext) this.source);
        CompletingBlock block = new CompletingBlock((Function2) (SuspendLambda) this.payload, completer, null);
        // The index selects the start mode by enum order, so 0 is DEFAULT and 1 is LAZY, and any
        // value outside the enum throws. The returned Job serves as the resolver's debug tag.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.values()[this.index], block);
    }
}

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
    public final int index;
    public final Serializable payload;

    public AdLoadTask(CoroutineContext adProvider, int adId, Function2 adConfig) {
        this.source = adProvider;
        this.index = adId;
        this.payload = (SuspendLambda) adConfig;
    }

    public AdLoadTask(BoundServiceHost adProvider, int adId, String adConfig) {
        this.source = adProvider;
        this.index = adId;
        this.payload = adConfig;
    }

    @Override
    public void onSuccess(ListEntry info) {
        ((WebViewFragment) ((BoundServiceHost) this.source).getView()).loadLocalUrl(this.index, (String) this.payload);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer scope) {
        // Valid only for the CoroutineContext constructor.
        Job adId = (Job) ((CoroutineContext) this.source).get(Job.Key);
        TargetTask cancelTask = new TargetTask(adId, 10);
        // A scope without a cancellation future gets no listener; when present, the listener runs
        // on the completing thread.
        scope.addCancellationListener(cancelTask, DirectExecutor.INSTANCE);
        CoroutineScope handler = CoroutineScopeKt.CoroutineScope((CoroutineContext) this.source);
        int msg = this.index;
        CompletingBlock messageObj = new CompletingBlock((Function2) (SuspendLambda) this.payload, scope, null);
        return BuildersKt.launch(handler, EmptyCoroutineContext.INSTANCE, CoroutineStart.values()[msg], messageObj);
    }
}

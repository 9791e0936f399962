package app.bridge;

import com.unity3d.services.ads.gmascar.managers.a_2;

import app.account.ListEntry;
import app.plugin2.InstallCallback;

import java.io.Serializable;

import exec.ExecutionContext;
import func.BinaryFunction;
import future.CompleterFuture;
import future.FutureCompleter;
import future.FutureResolver;
import lambdas.SerializableLambda;
import scope.TaskScope;
import tasks.ScopeFactory;
import tasks.TaskHandle;
import tasks.TaskKey;
import work.CompletingBlock;
import work.SameThreadExecutor;

/**
 * Which constructor was used decides which callback works: host plus String for onSuccess,
 * ExecutionContext plus function for attach.
 */
public final class AdLoadTask implements InstallCallback, FutureResolver {
    public final Object source;
    public final int index;
    public final Serializable payload;

    public AdLoadTask(ExecutionContext adProvider, int adId, BinaryFunction adConfig) {
        this.source = adProvider;
        this.index = adId;
        this.payload = (SerializableLambda) adConfig;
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
    public Object attach(FutureCompleter scope) {
        // Valid only for the ExecutionContext constructor.
        TaskHandle adId = (TaskHandle) ((ExecutionContext) this.source).get(TaskKey.INSTANCE);
        a_2 cancelTask = new a_2(adId, 10);
        CompleterFuture oldContinuation = scope.cancellation;
        // A scope without a cancellation future gets no listener; when present, the listener runs
        // on the completing thread.
        if (oldContinuation != null) {
            oldContinuation.addListener(cancelTask, SameThreadExecutor.INSTANCE);
        }
        TaskScope handler = ScopeFactory.createScope((ExecutionContext) this.source);
        int msg = this.index;
        CompletingBlock messageObj = new CompletingBlock((BinaryFunction) (SerializableLambda) this.payload, scope, null);
        return ScopeFactory.launch(handler, null, msg, messageObj, 1);
    }
}

// Stands in for WorkManager's launchFuture coroutine body (an internal class of work-runtime 2.10,
// not in the served 2.9.1): runs the block and completes the future with its result or failure.
package work;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class CompletingBlock implements Function2<Object, Object, Object> {

    public final Function2 block;
    public final CallbackToFutureAdapter.Completer completer;

    public CompletingBlock(Function2 block, CallbackToFutureAdapter.Completer completer, Continuation continuation) {
        this.block = block;
        this.completer = completer;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation outer = (Continuation) continuation;
        Continuation inner = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return outer.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                complete(result);
                outer.resumeWith(Unit.INSTANCE);
            }
        };
        Object result;
        try {
            result = block.invoke(scope, inner);
        } catch (Throwable t) {
            completer.setException(t);
            return Unit.INSTANCE;
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        complete(result);
        return Unit.INSTANCE;
    }

    void complete(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            completer.set(result);
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}

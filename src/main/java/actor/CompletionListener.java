/*
 * Completion hook for a coroutine scope. When invoked with the finishing cause, it first forwards
 * that cause to onComplete. It then closes the dispatcher's tertiary message channel with the same
 * cause, so the callback always runs before the channel is closed.
 */
package actor;

import app.callback2.Dispatcher;
import channel.MessageChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs when the dispatcher's scope completes: reports the cause, then closes the message channel.
 */
public final class CompletionListener implements Function1 {
    public final int kind;
    public final Function1 onComplete;
    public final Dispatcher dispatcher;

    public CompletionListener(int kind, Function1 onComplete, Dispatcher dispatcher) {
        this.kind = kind;
        this.onComplete = onComplete;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object cause) {
        this.onComplete.invoke(cause);
        ((MessageChannel) this.dispatcher.tertiary).close((Throwable) cause);
        return Unit.INSTANCE;
    }
}

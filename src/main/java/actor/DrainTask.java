/*
 * Loops over the dispatcher's shared state. Each pass polls one message from the tertiary channel
 * and hands it, with the continuation, to the secondary consumer function. The pending
 * AtomicInteger is then decremented, and the loop stops when it reaches 0.
 */
package actor;

import app.callback2.Dispatcher;
import channel.MessageChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The coroutine body launched by Dispatcher.receiveAndLaunch: hands queued messages to the
 * consumer until the pending count drops to 0.
 */
public final class DrainTask implements Function2 {
    public final Dispatcher dispatcher;
    public final Throwable cause;

    public DrainTask(Dispatcher dispatcher, Throwable cause) {
        this.dispatcher = dispatcher;
        this.cause = cause;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Dispatcher dispatcher = this.dispatcher;
        // Polling happens before the decrement, so a pending count of 3 gives three consumer calls
        // and leaves the count at 0.
        do {
            ((Function2) dispatcher.secondary).invoke(((MessageChannel) dispatcher.tertiary).poll(), continuation);
        } while (((AtomicInteger) dispatcher.pending).decrementAndGet() != 0);
        return Unit.INSTANCE;
    }
}

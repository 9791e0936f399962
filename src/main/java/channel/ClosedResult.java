/*
 * Records why a channel closed; as a FailedResult it shares the failure type of other rejected
 * offers.
 */
package channel;

/**
 * Result of an offer to a closed channel; cause is null when it closed normally.
 */
public final class ClosedResult extends FailedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}

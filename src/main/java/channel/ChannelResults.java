/*
 * Holds one shared FailedResult, so callers can compare a result with it by identity.
 */
package channel;

public final class ChannelResults {
    public static final FailedResult failed = new FailedResult();
}

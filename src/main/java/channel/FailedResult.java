package channel;

/**
 * Result of an offer that was not accepted.
 */
public class FailedResult {
}

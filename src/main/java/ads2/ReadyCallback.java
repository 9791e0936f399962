/*
 * Callback for when an ad SDK has finished initializing, invoked either at once or when the
 * pending queue is drained.
 */
package ads2;

public interface ReadyCallback extends AdResultNotifier {

    void onReady();
}

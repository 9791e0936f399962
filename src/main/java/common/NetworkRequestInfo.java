package common;

import android.net.NetworkRequest;

/**
 * The network a work item requires, or null for none given.
 */
public final class NetworkRequestInfo {
    public final NetworkRequest request;

    public NetworkRequestInfo(NetworkRequest request) {
        this.request = request;
    }
}

package app.callback;

import app.callback2.NetworkRequest;

/**
 * Receives the result for a network request once it is delivered.
 */
public interface DeliveryCallback
{
    void deliver(NetworkRequest request, DeliveryResult result);
}

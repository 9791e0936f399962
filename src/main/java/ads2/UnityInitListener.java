/*
 * Receives the Unity Ads initialization result for one UnityAdsInitializer and updates that
 * owner's flags and pending queue.
 */
package ads2;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Objects;

public final class UnityInitListener implements IUnityAdsInitializationListener {

    public final UnityAdsInitializer owner;

    public UnityInitListener(final UnityAdsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void onInitializationComplete() {
        final UnityAdsInitializer owner = this.owner;
        // Under the owner's lock, as initialize reads and fills the same flags and queue.
        synchronized (owner) {
            owner.initialized = true;
            owner.initializing = false;
            final ArrayList list = owner.pendingCallbacks;
            list.size();
            // Each queued callback gets onReady in order. An exception from one callback is
            // swallowed so the rest still run. The queue is emptied afterwards, so each callback
            // fires once per success.
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                final ReadyCallback next = (ReadyCallback) list.get(i);
                if (next != null) {
                    try {
                        next.onReady();
                    }
                    catch (Exception ex) {
                    }
                }
            }
            list.clear();
        }
    }

    @Override
    public final void onInitializationFailed(final UnityAds.UnityAdsInitializationError unityAdsInitializationError, final String message) {
        // Only initializing is cleared, and queued callbacks remain. A later initialize call
        // restarts the SDK, and those callbacks are answered when it succeeds.
        this.owner.initializing = false;
        Objects.toString(unityAdsInitializationError);
    }
}

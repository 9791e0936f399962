/*
 * Gates an access request behind an interstitial ad: a lazily created shared gate reads the shared
 * RetryState to choose between two ad managers, and it can restart ad loading. Both public actions
 * do nothing once the metadata level reaches 2. Each one locks the gate first and then the
 * RetryState, in the same order, and lazily creates any shared manager it needs.
 */
package app.setup;

import android.app.Activity;

import ads2.AdResultNotifier;
import ads2.MaxInterstitialManager;
import ads2.UnityInterstitialManager;
import app.core.MainApplication;
import app.events.AdEventSink;
import app.util.DialogMode;

public class PermissionGate implements AdResultNotifier {
    public static PermissionGate instance = null;

    public static PermissionGate getInstance() {
        if (instance == null) {
            instance = new PermissionGate();
        }
        return instance;
    }

    /**
     * For example, level 1 lets both actions run, while level 2 or more stops them.
     */
    public static boolean isLimitReached() {
        return MainApplication.getMetaData().getLevel() >= 2;
    }

    public final synchronized void resetRetries() {
        if (isLimitReached()) {
            return;
        }
        if (RetryState.instance == null) {
            RetryState.instance = new RetryState();
        }
        RetryState retryState = RetryState.instance;
        synchronized (retryState) {
            // Zeroing the count before loadPrimary gives the loading chain a fresh budget of four
            // initialisations; phase is kept, so loading resumes with whichever network follows
            // the one tried last.
            retryState.retryCount = 0;
            retryState.loadPrimary();
        }
    }

    public final synchronized void requestAccess(Activity activity) {
        if (isLimitReached()) {
            return;
        }
        // This sink is the single completion path: it is handed to the chosen ad, or finished at
        // once when the mode is neither 1 nor 2.
        AdEventSink adEventSink = new AdEventSink(this, 15);
        if (RetryState.instance == null) {
            RetryState.instance = new RetryState();
        }
        RetryState retryState = RetryState.instance;
        synchronized (retryState) {
            // The mode derives from the status that RetryStateListener sets after a load succeeds.
            int mode = DialogMode.indexOf(retryState.status);
            if (mode != 1) {
                if (mode != 2) {
                    adEventSink.onAdFinished();
                } else {
                    if (UnityInterstitialManager.instance == null) {
                        UnityInterstitialManager.instance = new UnityInterstitialManager();
                    }
                    UnityInterstitialManager.instance.showAd(activity, adEventSink);
                }
            } else {
                if (MaxInterstitialManager.instance == null) {
                    MaxInterstitialManager.instance = new MaxInterstitialManager();
                }
                MaxInterstitialManager.instance.showAd(activity, adEventSink);
            }
        }
    }
}

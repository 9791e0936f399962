/*
 * Receives the outcome of one interstitial load; kind 0 came from the primary network and kind 1
 * from the secondary.
 */
package app.setup;

import ads2.AdLoadCallback;

public final class RetryStateListener implements AdLoadCallback {
    public final int kind;
    public final RetryState owner;

    public RetryStateListener(RetryState retryState, int kind) {
        this.kind = kind;
        this.owner = retryState;
    }

    @Override // ads2.AdLoadCallback
    public final void onLoadFailed() {
        // A failure tries the other network next, subject to the owner's retry count and phase
        // checks.
        switch (this.kind) {
            case 0:
                this.owner.loadSecondary();
                return;
            default:
                this.owner.loadPrimary();
                return;
        }
    }

    @Override // ads2.AdLoadCallback
    public final void onLoaded() {
        switch (this.kind) {
            case 0:
                // Success records which network holds a loaded ad, 2 for primary and 3 for
                // secondary, for PermissionGate.requestAccess to pick from.
                this.owner.status = 2;
                return;
            default:
                this.owner.status = 3;
                return;
        }
    }
}

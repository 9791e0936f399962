/*
 * Adds a final-failure callback to the two load outcomes of AdLoadCallback.
 */
package app.callback2;

import ads2.AdLoadCallback;

/**
 * The caller of a rewarded-ad load. onFailed runs when the retry chain has used up its attempts.
 */
public interface RewardCallback extends AdLoadCallback {
    void onFailed();
}

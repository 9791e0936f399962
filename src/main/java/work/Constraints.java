/*
 * An immutable value that holds every precondition of a work item. The constructor copies each
 * argument unchanged into a final field.
 */
package work;

import common.NetworkRequestInfo;

import java.util.Set;

/**
 * What a work item needs before it runs. networkType is 1 for none, then 2 connected,
 * 3 unmetered, 4 not roaming, 5 metered, 6 temporarily unmetered.
 */
public final class Constraints {
    public final NetworkRequestInfo networkRequest;
    public final int networkType;
    /**
     * The four boolean requirements are independent, so any combination may be set.
     */
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    /**
     * Both content-trigger delays are in milliseconds and belong with contentUriTriggers. The set
     * is stored by reference, so later changes to the passed set show through.
     */
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    public final Set contentUriTriggers;

    public Constraints(NetworkRequestInfo networkRequest, int networkType, boolean requiresCharging, boolean requiresDeviceIdle,
            boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis,
            long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.networkRequest = networkRequest;
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }
}

/*
 * Converts raw column values for WorkManager's stored work items. The three enum converters share
 * converted, which range-checks an ordinal and shifts it up by one. bytesToNetworkRequest rebuilds
 * a NetworkRequest from a Java-serialized sequence of ints. Content URI triggers are delegated to
 * WorkManager's own converter.
 */
package app.callback2;

import android.net.NetworkRequest;

import androidx.work.impl.model.WorkTypeConverters;

import common.NetworkRequestInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Set;

/**
 * Column converters of WorkManager's database. Enum columns come back as the enum's ordinal + 1.
 */
public final class DbHelpers {
    /**
     * 0 enqueued, 1 running, 2 succeeded, 3 failed, 4 blocked, 5 cancelled.
     */
    public static int intToState(int value) {
        return converted(value, 5, "State");
    }

    /**
     * 0 exponential, 1 linear.
     */
    public static int intToBackoffPolicy(int value) {
        return converted(value, 1, "BackoffPolicy");
    }

    /**
     * 0 not required, 1 connected, 2 unmetered, 3 not roaming, 4 metered, 5 temporarily unmetered.
     */
    public static int intToNetworkType(int value) {
        return converted(value, 5, "NetworkType");
    }

    /**
     * Accepts 0 through last and returns value + 1: intToState(2) gives 3 and
     * intToBackoffPolicy(1) gives 2. intToState(6) throws "Could not convert 6 to State", and any
     * negative value throws the same way.
     */
    public static int converted(int value, int last, String type) {
        if (value < 0 || value > last) {
            throw new IllegalArgumentException("Could not convert " + value + " to " + type);
        }
        return value + 1;
    }

    /**
     * The bytes hold the transport count and types, then the capability count and capabilities.
     */
    public static NetworkRequestInfo bytesToNetworkRequest(byte[] bytes) {
        // Null or empty bytes mean no network request was stored, giving an info object that holds
        // null.
        if (bytes == null || bytes.length == 0) {
            return new NetworkRequestInfo(null);
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // ObjectInputStream first checks the serialization stream header, so the bytes must come
        // from an ObjectOutputStream that wrote ints.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // A count of 0 or less adds nothing; counts 1 and 2 give one addTransportType call,
            // then two addCapability calls.
            for (int count = in.readInt(); count > 0; count--) {
                builder.addTransportType(in.readInt());
            }
            for (int count = in.readInt(); count > 0; count--) {
                builder.addCapability(in.readInt());
            }
        } catch (IOException e) {
            // Truncated or malformed bytes become an unchecked IllegalStateException wrapping the
            // IOException.
            throw new IllegalStateException(e);
        }
        return new NetworkRequestInfo(builder.build());
    }

    public static Set bytesToContentUriTriggers(byte[] bytes) {
        return WorkTypeConverters.byteArrayToSetOfTriggers(bytes);
    }
}

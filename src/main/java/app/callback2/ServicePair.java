/*
 * Immutable pair of two untyped references; callers cast each one to the helper type they expect.
 */
package app.callback2;

/**
 * Two service helpers handed around together.
 */
public class ServicePair {
    public final Object first;
    public final Object second;

    public ServicePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

// Stands in for the process lifecycle owner of androidx.lifecycle, whose counters are
// package-private; a merged runnable of the app names them in a kind nothing builds.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int mStartedCounter;
    public int mResumedCounter;
    /**
     * Both flags start false and mRegistry null here, whereas the library starts both flags true
     * and builds its own registry.
     */
    public boolean mPauseSent;
    public boolean mStopSent;
    public LifecycleRegistry mRegistry;
}

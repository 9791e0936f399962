// Stands in for an internal class of androidx.activity (the fully-drawn reporter); a merged
// runnable of the app names it in a kind nothing builds.
package androidx.activity;

public class FullyDrawnReporter {
    public static void reportRunnable(FullyDrawnReporter reporter) {
    }
}

// Stands in for an internal class of androidx.activity (the fully-drawn report executor), whose
// members are private; a merged runnable of the app names them in a kind nothing builds.
package androidx.activity;

public class ReportFullyDrawnExecutor {
    public Runnable mRunnable;
}

// Stands in for the process lifecycle owner of androidx.lifecycle, whose counters are
// package-private; a merged runnable of the app names them in a kind nothing builds.
package androidx.lifecycle;

public class K_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public LifecycleRegistry f;
}

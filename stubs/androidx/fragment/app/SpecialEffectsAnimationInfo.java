// Stands in for the fragment library's internal special-effect record (package-private in
// fragment 1.3.6); d() marks its effect complete.
package androidx.fragment.app;

public class f_2 {
    public boolean completed;

    public void d() {
        this.completed = true;
    }
}

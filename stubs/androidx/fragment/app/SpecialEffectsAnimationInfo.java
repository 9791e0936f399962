// Stands in for the fragment library's internal special-effect record (package-private in
// fragment 1.3.6); completeSpecialEffect() marks its effect complete.
package androidx.fragment.app;

public class SpecialEffectsAnimationInfo {
    public boolean completed;

    public void completeSpecialEffect() {
        this.completed = true;
    }
}

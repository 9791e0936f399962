// Stands in for the fragment library's internal special-effects operation (package-private in
// fragment 1.3.6); only its type is used.
package androidx.fragment.app;

public class SpecialEffectsOperation {
}

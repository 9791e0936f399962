// Stands in for an internal text-field end-icon delegate of the Material Components library; a
// merged runnable of the app names it in a kind nothing builds.
package app.textfield;

public class TooltipSource {
    public void updateState(boolean visible) {
    }
}

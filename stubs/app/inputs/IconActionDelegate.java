// Stands in for a text-field end-icon delegate of the Material Components library, which keeps its
// click handling private; a merged click listener names it in a branch nothing builds.
package app.inputs;

public class IconActionDelegate {
    public void handleClick() {
    }
}

// Stands in for the state-settling tracker of the Material Components side sheet, which keeps these
// members private; a merged runnable of the app names them in a kind nothing builds.
package app.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetController {
    public boolean settlingPosted;
    public Object behavior;
    public ViewDragHelper dragHelper;
    public int targetState;

    public void continueSettling(int state) {
    }
}

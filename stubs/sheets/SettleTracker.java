// Stands in for material's BottomSheetBehavior.StateSettlingTracker (private in material 1.12.0):
// keeps a bottom sheet settling toward targetState, one animation frame at a time.
package sheets;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import app.worker.BackgroundTask;

public class SettleTracker {
    public boolean posted;
    public Object behavior;
    public int targetState;
    public ViewDragHelper dragHelper;
    public View view;

    public void settleTo(int state) {
        this.targetState = state;
        if (!this.posted && this.view != null) {
            this.view.postOnAnimation(new BackgroundTask(this, 4));
            this.posted = true;
        }
    }
}

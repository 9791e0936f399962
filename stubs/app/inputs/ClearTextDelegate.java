// Stands in for the text-field "clear text" end-icon delegate of the Material Components library,
// which keeps these members private; a merged click listener names them in a branch nothing builds.
package app.inputs;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void refreshState() {
    }
}

// Stands in for the text-field password-toggle end-icon delegate of the Material Components
// library, which keeps these members private; a merged click listener names them in a branch
// nothing builds.
package app.inputs;

import android.widget.TextView;

public class PasswordDelegate {
    public TextView passwordField;

    public void refreshState() {
    }
}

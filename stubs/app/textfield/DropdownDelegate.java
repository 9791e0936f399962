// Stands in for the dropdown-menu end-icon delegate of the Material Components library, which keeps
// these members private; a merged runnable of the app names them in a kind nothing builds.
package app.textfield;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void updateState(boolean showing) {
    }
}

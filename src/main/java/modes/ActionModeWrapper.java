package modes;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

/**
 * Framework ActionMode over an AppCompat one; wrapped is the AppCompat mode.
 */
public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode wrapped;

    public ActionModeWrapper(Context context, ActionMode mode) {
        super(context, mode);
        this.wrapped = mode;
    }
}

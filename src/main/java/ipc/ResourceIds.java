/*
 * Two custom attribute id arrays in the form obtainStyledAttributes accepts. A resulting
 * TypedArray is indexed by position here, so reordering changes every index.
 */
package ipc;

import com.sylazo.gamevortex.R;

public abstract class ResourceIds {

    public static final int[] toggleImageViewAttrs = {
            R.attr.checkedIcon,
            R.attr.uncheckedIcon,
            R.attr.checkedTint,
            R.attr.uncheckedTint
    };

    public static final int[] toggleLinearLayoutAttrs = {
            R.attr.toggleCheckedBackground,
            R.attr.toggleUncheckedBackground,
            R.attr.checked,
            R.attr.toggleEnabled
    };

}

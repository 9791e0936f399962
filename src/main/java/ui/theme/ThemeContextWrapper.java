/*
 * Applies a view's material theme overlay to its context. It then reapplies the view's own theme
 * attribute on top, so that theme still wins.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import com.sylazo.gamevortex.R;

public abstract class ThemeContextWrapper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    // Wraps the context in the theme overlay named by the attributes, unless it already carries that overlay.
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Zero means no overlay attribute was set, and then the context is returned unchanged.
        int overlayThemeId = a.getResourceId(0, 0);
        a.recycle();
        boolean wrapped = false;
        // Comparing theme ids avoids wrapping the same overlay twice when the context has already
        // come through here.
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeId) {
            wrapped = true;
        }
        if (overlayThemeId != 0 && !wrapped) {
            Context wrapper = new ContextThemeWrapper(context, overlayThemeId);
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = ta.getResourceId(0, 0);
            int legacyThemeId = ta.getResourceId(1, 0);
            ta.recycle();
            // android:theme is preferred; the app's own theme attribute is used only when
            // android:theme is absent.
            if (themeId == 0) {
                themeId = legacyThemeId;
            }
            if (themeId != 0) {
                // Forcing the style lets the view's theme override the overlay's values.
                wrapper.getTheme().applyStyle(themeId, true);
            }
            return wrapper;
        } else {
            return context;
        }
    }
}

package app.prefs;

import android.content.Context;

import app.callback2.ThemeHelper;
import app.theme.ThemeFlags;

/**
 * Values read from the theme attributes of a context, plus its display density.
 */
public final class LayoutConfig {
    /**
     * Evaluates to 5.
     */
    public static final int MIN_LEVEL = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;
    public final float density;

    public LayoutConfig(Context context) {
        this.enabled = ThemeFlags.resolveBoolean(context, 2130903469, false);
        this.paddingStart = ThemeHelper.resolveInt(context, 2130903468, 0);
        this.paddingEnd = ThemeHelper.resolveInt(context, 2130903467, 0);
        this.paddingTop = ThemeHelper.resolveInt(context, 2130903314, 0);
        // Density is the display scale factor; for example 2.0 means one dp is two pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}

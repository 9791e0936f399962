package app.prefs;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.sylazo.gamevortex.R;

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
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.paddingStart = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.paddingEnd = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.paddingTop = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the display scale factor; for example 2.0 means one dp is two pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}

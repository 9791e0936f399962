/*
 * Captures, once at construction, the elevation overlay flag, the overlay color, the overlay
 * accent color and colorSurface from the context's theme, along with its display density. A
 * missing attribute gives false or 0, and later theme changes are not reflected.
 */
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
     * Math.round(5.1000000000000005) gives 5.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1000000000000005);
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int colorSurface;
    public final float density;

    public LayoutConfig(Context context) {
        // When the theme lacks the attribute, the flag defaults to false.
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the display's scale factor, taken from the context's resources.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}

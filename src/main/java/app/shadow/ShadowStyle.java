/*
 * Builds a shadow colour, black with alpha 68 out of 255 (about 27% opacity), exposed through
 * shadowColor.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowStyle {
    public final int shadowColor;

    public ShadowStyle() {
        new Path();
        // The paints and path here are locals, so none of their settings outlive the constructor.
        Paint transparentPaint = new Paint();
        Paint shadowPaint = new Paint();
        // Of the three black shades only this one is stored, as shadowColor.
        this.shadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        ColorUtils.setAlphaComponent(Color.BLACK, 20);
        ColorUtils.setAlphaComponent(Color.BLACK, 0);
        shadowPaint.setColor(this.shadowColor);
        transparentPaint.setColor(Color.TRANSPARENT);
        Paint fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        new Paint(fillPaint);
    }
}

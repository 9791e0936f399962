package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowStyle {
    public final int shadowColor;

    public ShadowStyle() {
        new Path();
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        // -16777216 is opaque black (0xFF000000), and only this variant is stored, as shadowColor.
        this.shadowColor = ColorUtils.setAlphaComponent(-16777216, 68);
        ColorUtils.setAlphaComponent(-16777216, 20);
        ColorUtils.setAlphaComponent(-16777216, 0);
        paint2.setColor(this.shadowColor);
        paint.setColor(0);
        Paint paint3 = new Paint(4);
        paint3.setStyle(Paint.Style.FILL);
        new Paint(paint3);
    }
}

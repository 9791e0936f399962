package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowStyle {
    public final int shadowColor;

    public ShadowStyle() {
        new Path();
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        // Of the three black shades only this one is stored, as shadowColor.
        this.shadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        ColorUtils.setAlphaComponent(Color.BLACK, 20);
        ColorUtils.setAlphaComponent(Color.BLACK, 0);
        paint2.setColor(this.shadowColor);
        paint.setColor(Color.TRANSPARENT);
        Paint paint3 = new Paint(Paint.DITHER_FLAG);
        paint3.setStyle(Paint.Style.FILL);
        new Paint(paint3);
    }
}

/*
 * Gives Markwon an image loader whose three callbacks all do nothing, so no image is ever fetched
 * or drawn.
 */
package app.spans;

import android.graphics.drawable.Drawable;

import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableLoader;

/**
 * Loads no images: image nodes render without a drawable.
 */
public class SpanFactory extends AsyncDrawableLoader {
    /**
     * Nothing is ever started, so cancel has nothing to stop.
     */
    @Override
    public void load(AsyncDrawable drawable) {
    }

    @Override
    public void cancel(AsyncDrawable drawable) {
    }

    @Override
    public Drawable placeholder(AsyncDrawable drawable) {
        return null;
    }
}

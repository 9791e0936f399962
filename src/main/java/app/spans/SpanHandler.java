package app.spans;

import io.noties.markwon.image.ImageSizeResolverDef;

/**
 * Resolves image sizes from the Markdown's size hints and the text width.
 */
public class SpanHandler extends ImageSizeResolverDef {
}

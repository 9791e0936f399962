package rendering;

import app.render.MarkdownConfig;

public interface SpanProvider {
    /**
     * Returns a span, an Object[] of spans, or null.
     */
    Object create(MarkdownConfig config, com.bumptech.glide.NodeRegistry props);
}

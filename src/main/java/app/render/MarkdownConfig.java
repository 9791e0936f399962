/*
 * Copies the builder's references once, in the constructor. A later change to one of the builder's
 * fields does not reach this config. The objects themselves, such as the theme, are the same
 * instances the builder holds, so changes made inside them are shared.
 */
package app.render;

import app.links.UrlProcessor;
import app.markdown.LinkResolver;
import app.markdown.MarkdownConfigBuilder;
import app.spans.SpanFactory;
import app.spans.SpanHandler;
import app.syntax.SyntaxHighlighter;
import app.theme.ThemeMetrics;

/**
 * The settings a Markdown engine renders with, copied from its builder.
 */
public final class MarkdownConfig {
    public final ThemeMetrics theme;
    /**
     * Taken from the builder's spans field.
     */
    public final com.bumptech.glide.NodeSpansFactory spanFactories;
    public final SpanFactory spanFactory;
    public final SyntaxHighlighter syntaxHighlighter;
    public final LinkResolver linkResolver;
    public final UrlProcessor urlProcessor;
    public final SpanHandler spanHandler;

    public MarkdownConfig(MarkdownConfigBuilder builder) {
        this.theme = builder.theme;
        this.spanFactories = builder.spans;
        this.spanFactory = builder.spanFactory;
        this.syntaxHighlighter = builder.syntaxHighlighter;
        this.linkResolver = builder.linkResolver;
        this.urlProcessor = builder.urlProcessor;
        this.spanHandler = builder.spanHandler;
    }
}

/*
 * Mutable holder for the Markdown theme, span factories, highlighter, link resolver, URL processor
 * and span handler, with no logic of its own.
 */
package app.markdown;

import app.links.UrlProcessor;
import app.spans.SpanFactory;
import app.spans.SpanHandler;
import app.syntax.SyntaxHighlighter;
import app.theme.ThemeMetrics;

public final class MarkdownConfigBuilder {
    public ThemeMetrics theme;
    public com.bumptech.glide.NodeSpansFactory spans;
    public SpanFactory spanFactory;
    public SyntaxHighlighter syntaxHighlighter;
    public LinkResolver linkResolver;
    public UrlProcessor urlProcessor;
    public SpanHandler spanHandler;
}

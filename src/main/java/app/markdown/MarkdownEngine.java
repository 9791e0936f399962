/*
 * A Markwon plugin that builds its own core-less Markwon instance with itself as the only plugin,
 * so the configure hooks below supply the whole setup. setMarkdown runs each wrapped plugin's
 * processMarkdown in list order, then parses with the ParserAdapter instead of Markwon's parser,
 * renders, and sets the text. During rendering and setText, Markwon calls this plugin's before and
 * after hooks, which fan out to the wrapped plugins. Theme, configuration, span factories and
 * visitors all come from the visitorFactory's config and visitor builder.
 */
package app.markdown;

import android.text.Spanned;
import android.widget.TextView;

import app.ads.InterstitialLoadCallback;
import app.callback2.ParserAdapter;
import app.core.MainApplication;
import app.render.MarkdownConfig;
import app.theme.ThemeMetrics;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.MarkwonTheme;

import org.commonmark.node.Node;

import java.util.List;
import java.util.Map;

/**
 * Parses Markdown with the parser and renders it into a TextView. Rendering runs on a Markwon
 * instance that gets this engine's configuration, span factories and node visitors, and calls the
 * plugins' render and set-text hooks.
 */
public final class MarkdownEngine extends AbstractMarkwonPlugin {
    public final ParserAdapter parser;
    public final InterstitialLoadCallback visitorFactory;
    public final List plugins;
    public final Markwon markwon;

    public MarkdownEngine(ParserAdapter parser, InterstitialLoadCallback visitorFactory, List plugins) {
        this.parser = parser;
        this.visitorFactory = visitorFactory;
        this.plugins = plugins;
        // builderNoCore adds no CorePlugin, so nodes render only through the visitors registered
        // in configureVisitor.
        this.markwon = Markwon.builderNoCore(MainApplication.instance).usePlugin(this).build();
    }

    public final void setMarkdown(TextView view, String markdown) {
        for (Object plugin : this.plugins) {
            // Each plugin receives the previous plugin's output, so plugin A's rewrite becomes the
            // input of plugin B.
            markdown = ((MarkwonPlugin) plugin).processMarkdown(markdown);
        }
        // render triggers beforeRender and afterRender, and setParsedMarkdown triggers
        // beforeSetText and afterSetText.
        this.markwon.setParsedMarkdown(view, this.markwon.render(this.parser.parse(markdown)));
    }

    @Override
    public final void configureTheme(MarkwonTheme.Builder builder) {
        ThemeMetrics theme = this.visitorFactory.config.theme;
        // Copies each theme metric from ThemeMetrics into Markwon's theme builder.
        builder.codeBlockMargin(theme.codeMargin).blockMargin(theme.blockMargin).blockQuoteWidth(theme.quoteWidth)
                .bulletListItemStrokeWidth(theme.strokeWidth).headingBreakHeight(theme.breakHeight).thematicBreakHeight(theme.ruleHeight);
    }

    @Override
    public final void configureConfiguration(MarkwonConfiguration.Builder builder) {
        MarkdownConfig config = this.visitorFactory.config;
        builder.asyncDrawableLoader(config.spanFactory).syntaxHighlight(config.syntaxHighlighter).linkResolver(config.linkResolver)
                .imageDestinationProcessor(config.urlProcessor).imageSizeResolver(config.spanHandler);
    }

    @Override
    public final void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // Each node class maps to one factory; a later setFactory for the same class replaces the
        // earlier one.
        for (Object entry : this.visitorFactory.config.spanFactories.factories.entrySet()) {
            builder.setFactory((Class) ((Map.Entry) entry).getKey(), (io.noties.markwon.SpanFactory) ((Map.Entry) entry).getValue());
        }
    }

    @Override
    public final void configureVisitor(MarkwonVisitor.Builder builder) {
        com.bumptech.glide.NodeRegistry visitors = this.visitorFactory.visitorBuilder;
        for (Object entry : visitors.entries.entrySet()) {
            builder.on((Class) ((Map.Entry) entry).getKey(), (MarkwonVisitor.NodeVisitor) ((Map.Entry) entry).getValue());
        }
        // Without a block handler, Markwon keeps its default one.
        if (visitors.blockHandler != null) {
            builder.blockHandler(visitors.blockHandler);
        }
    }

    @Override
    public final void beforeRender(Node node) {
        // Wrapped plugins receive each hook in list order.
        for (Object plugin : this.plugins) {
            ((MarkwonPlugin) plugin).beforeRender(node);
        }
    }

    @Override
    public final void afterRender(Node node, MarkwonVisitor visitor) {
        for (Object plugin : this.plugins) {
            ((MarkwonPlugin) plugin).afterRender(node, visitor);
        }
    }

    @Override
    public final void beforeSetText(TextView view, Spanned markdown) {
        for (Object plugin : this.plugins) {
            ((MarkwonPlugin) plugin).beforeSetText(view, markdown);
        }
    }

    @Override
    public final void afterSetText(TextView view) {
        for (Object plugin : this.plugins) {
            ((MarkwonPlugin) plugin).afterSetText(view);
        }
    }
}

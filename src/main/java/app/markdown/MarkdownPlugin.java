/*
 * Declares a Markwon plugin type whose default methods accept a NodeRegistry and forward it to the
 * visitor and span-factory configuration hooks.
 */
package app.markdown;

import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;

public interface MarkdownPlugin extends MarkwonPlugin {
    default void configureVisitor(com.bumptech.glide.NodeRegistry visitorBuilder) {
        configureVisitor((MarkwonVisitor.Builder) visitorBuilder);
    }

    default void configureSpans(com.bumptech.glide.NodeRegistry spansBuilder) {
        configureSpansFactory(spansBuilder);
    }
}

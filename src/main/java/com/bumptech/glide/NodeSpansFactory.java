package com.bumptech.glide;

import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.SpanFactory;

import java.util.Map;

/**
 * App code of the Markdown engine, placed in this package by the shrinker: the span factories
 * per node class.
 */
public final class NodeSpansFactory implements MarkwonSpansFactory {
    public final Map factories;

    public NodeSpansFactory(Map factories) {
        this.factories = factories;
    }

    @Override
    public SpanFactory get(Class node) {
        return (SpanFactory) this.factories.get(node);
    }

    @Override
    public SpanFactory require(Class node) {
        SpanFactory factory = get(node);
        if (factory == null) {
            throw new NullPointerException(node.getName());
        }
        return factory;
    }
}

package com.bumptech.glide;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import java.util.Collections;
import java.util.HashMap;

/**
 * App code of the Markdown engine, placed in this package by the shrinker. Collects what plugins
 * register, keyed by node class in a: node visitors (kind 2) or span factories (kind 1). The
 * engine replays both into the Markwon instance it renders with.
 */
public final class f_2 implements MarkwonVisitor.Builder, MarkwonSpansFactory.Builder {
    public final int kind;
    public final HashMap a = new HashMap(3);
    public MarkwonVisitor.BlockHandler blockHandler;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public MarkwonVisitor.Builder on(Class node, MarkwonVisitor.NodeVisitor visitor) {
        put(node, visitor);
        return this;
    }

    @Override
    public MarkwonVisitor.Builder blockHandler(MarkwonVisitor.BlockHandler blockHandler) {
        this.blockHandler = blockHandler;
        return this;
    }

    /**
     * Visitors are built by the Markwon instance these registrations are replayed into.
     */
    @Override
    public MarkwonVisitor build(MarkwonConfiguration configuration, RenderProps props) {
        throw new UnsupportedOperationException("Replay the visitors into a Markwon visitor builder");
    }

    @Override
    public MarkwonSpansFactory.Builder setFactory(Class node, SpanFactory factory) {
        put(node, factory);
        return this;
    }

    @Override
    public MarkwonSpansFactory.Builder addFactory(Class node, SpanFactory factory) {
        return appendFactory(node, factory);
    }

    @Override
    public MarkwonSpansFactory.Builder appendFactory(Class node, SpanFactory factory) {
        final SpanFactory first = (SpanFactory) this.a.get(node);
        this.a.put(node, first == null ? factory : (SpanFactory) (config, props) -> new Object[]{first.getSpans(config, props), factory.getSpans(config, props)});
        return this;
    }

    @Override
    public MarkwonSpansFactory.Builder prependFactory(Class node, SpanFactory factory) {
        final SpanFactory last = (SpanFactory) this.a.get(node);
        this.a.put(node, last == null ? factory : (SpanFactory) (config, props) -> new Object[]{factory.getSpans(config, props), last.getSpans(config, props)});
        return this;
    }

    @Override
    public SpanFactory getFactory(Class node) {
        return (SpanFactory) this.a.get(node);
    }

    @Override
    public SpanFactory requireFactory(Class node) {
        SpanFactory factory = getFactory(node);
        if (factory == null) {
            throw new NullPointerException(node.getName());
        }
        return factory;
    }

    @Override
    public MarkwonSpansFactory build() {
        return new g(Collections.unmodifiableMap(this.a));
    }

    /**
     * A null value removes the node's entry.
     */
    public final void put(Class node, Object value) {
        if (value == null) {
            this.a.remove(node);
        } else {
            this.a.put(node, value);
        }
    }
}

/*
 * Records Markwon plugin registrations in one map keyed by node class, acting as either the
 * visitor builder or the span-factory builder. on and setFactory replace an entry, and a null
 * value removes it. appendFactory and prependFactory wrap the existing factory at registration
 * time, but the combined factories run only when spans are requested. build() hands a read-only
 * view of the same map to NodeSpansFactory.
 */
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
 * register, keyed by node class in entries: node visitors (kind 2) or span factories (kind 1). The
 * engine replays both into the Markwon instance it renders with.
 */
public final class NodeRegistry implements MarkwonVisitor.Builder, MarkwonSpansFactory.Builder {
    public final int kind;
    /**
     * One map holds both visitors and factories; appendFactory and prependFactory cast what they
     * find to SpanFactory, so one instance must not mix the two roles.
     */
    public final HashMap entries = new HashMap(3);
    public MarkwonVisitor.BlockHandler blockHandler;

    public NodeRegistry(int kind) {
        this.kind = kind;
    }

    @Override
    public MarkwonVisitor.Builder on(Class node, MarkwonVisitor.NodeVisitor visitor) {
        // A null visitor removes the node's entry instead of storing null.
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
        // Behaves exactly like appendFactory: the new spans come after the existing ones.
        return appendFactory(node, factory);
    }

    @Override
    public MarkwonSpansFactory.Builder appendFactory(Class node, SpanFactory factory) {
        final SpanFactory first = (SpanFactory) this.entries.get(node);
        // After setFactory(Heading, A) and appendFactory(Heading, B), Heading gives {A's spans,
        // B's spans}; the lambda calls both factories every time spans are requested.
        this.entries.put(node, first == null ? factory : (SpanFactory) (config, props) -> new Object[]{first.getSpans(config, props), factory.getSpans(config, props)});
        return this;
    }

    @Override
    public MarkwonSpansFactory.Builder prependFactory(Class node, SpanFactory factory) {
        final SpanFactory last = (SpanFactory) this.entries.get(node);
        // Adding prependFactory(Heading, C) after the append gives {C's spans, {A's spans, B's
        // spans}}, so each combination nests one level deeper.
        this.entries.put(node, last == null ? factory : (SpanFactory) (config, props) -> new Object[]{factory.getSpans(config, props), last.getSpans(config, props)});
        return this;
    }

    @Override
    public SpanFactory getFactory(Class node) {
        return (SpanFactory) this.entries.get(node);
    }

    @Override
    public SpanFactory requireFactory(Class node) {
        SpanFactory factory = getFactory(node);
        // The message is the class name, so a missing factory for Heading names
        // org.commonmark.node.Heading.
        if (factory == null) {
            throw new NullPointerException(node.getName());
        }
        return factory;
    }

    @Override
    public MarkwonSpansFactory build() {
        // unmodifiableMap is a view, not a copy, so factories registered after build still show
        // through it.
        return new NodeSpansFactory(Collections.unmodifiableMap(this.entries));
    }

    /**
     * A null value removes the node's entry.
     */
    public final void put(Class node, Object value) {
        // Lets a plugin clear an earlier registration by passing null.
        if (value == null) {
            this.entries.remove(node);
        } else {
            this.entries.put(node, value);
        }
    }
}

/*
 * Holds a raw HashMap of resources and a replaceable Engine listener; kind is fixed at
 * construction.
 */
package app.resource;

import app.engine.Engine;

import java.util.HashMap;

/**
 * The resources in use, by key; listener is told when one is released.
 */
public final class ResourceTracker {
    public final int kind;
    public Engine listener;
    public final HashMap resources = new HashMap();

    public ResourceTracker(int kind) {
        this.kind = kind;
    }
}

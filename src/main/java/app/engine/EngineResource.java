/*
 * Wraps another resource and forwards both getSize and recycle to it, adding only the cacheable
 * flag.
 */
package app.engine;

/**
 * A loaded resource; cacheable tells whether it may go to the memory cache once released.
 */
public final class EngineResource implements CachedResource {
    public final CachedResource resource;
    public final boolean cacheable;

    public EngineResource(CachedResource resource, boolean cacheable) {
        this.resource = resource;
        this.cacheable = cacheable;
    }

    @Override
    public final int getSize() {
        return this.resource.getSize();
    }

    @Override
    public final void recycle() {
        // Recycling the wrapper recycles the wrapped resource, so neither may be used afterwards.
        this.resource.recycle();
    }
}

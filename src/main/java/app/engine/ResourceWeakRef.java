/*
 * A weak reference with no referent that carries an engine resource in a plain field.
 */
package app.engine;

import java.lang.ref.WeakReference;

public abstract class ResourceWeakRef extends WeakReference {
  public EngineResource engineResource;

  protected ResourceWeakRef() {
    super(null);
  }
}

/*
 * Creates five lock objects once, when the class loads, and keeps two of them as shared static
 * locks.
 */
package app.engine;

public abstract class Locks {

  public final static LockObject primaryLock;

  public final static LockObject secondaryLock;

  static {
    new LockObject();
    new LockObject();
    primaryLock = new LockObject();
    new LockObject();
    secondaryLock = new LockObject();
  }
}

/*
 * Empty final class with no state or methods of its own.
 */
package app.engine;

public final class LockObject {
}

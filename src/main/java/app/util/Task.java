/*
 * A minimal action with no arguments and no result.
 */
package app.util;

public interface Task {
    void run();
}

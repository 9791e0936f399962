/*
 * Holds one static Logger shared by all subclasses, null until assigned.
 */
package app.threads;

import java.util.logging.Logger;

public abstract class SharedState {
    public static Logger logger;
}

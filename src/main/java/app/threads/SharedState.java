package app.threads;

import app.log.Logger;

/**
 * One logger for all threads; it stays null until assigned.
 */
public abstract class SharedState {
    public static Logger logger;
}

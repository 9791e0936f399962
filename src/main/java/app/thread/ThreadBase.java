package app.thread;

/**
 * Base of the task executors: background work and main-thread posting.
 */
public abstract class ThreadBase {
}

/*
 * A thread whose behaviour is fixed by which constructor built it. The name-only constructor makes
 * the AsyncTimeout watchdog. It repeatedly takes expired timeouts under the class lock and calls
 * timedOut on each. It stops once the queue has stayed idle long enough for takeExpired to return
 * head. The Runnable constructor runs its task at priority 9, and the ThreadGroup constructor
 * waits at the lowest priority until interrupted.
 */
package app.io;

public final class WatchdogThread extends Thread {

    public final int kind;

    public WatchdogThread(Runnable r) {
        super(r);
        this.kind = 1;
    }

    public WatchdogThread(String name) {
        super(name);
        this.kind = 0;
    }

    public WatchdogThread(ThreadGroup group, String name) {
        super(group, name);
        this.kind = 2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                while (true) {
                    try {
                        AsyncTimeout node;
                        synchronized (AsyncTimeout.class) {
                            node = AsyncTimeout.takeExpired();
                            // A null result means nothing has expired yet, so the loop waits
                            // again.
                            if (node == null) {
                                continue;
                            } else if (node == AsyncTimeout.head) {
                                // Clearing head makes the next enter create a new head and start a
                                // new watchdog thread.
                                AsyncTimeout.head = null;
                                return;
                            }
                        }
                        // timedOut runs outside the lock, so a slow callback does not block enter
                        // or cancel on other timeouts.
                        node.timedOut();
                    } catch (InterruptedException ignore) {
                        // An interrupt does not stop the watchdog; it just resumes watching.
                        continue;
                    }
                }
            }
            case 1: {
                android.os.Process.setThreadPriority(9);
                super.run();
                break;
            }
            default: {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                synchronized (this) {
                    try {
                        while (true) {
                            // The loop only leaves through InterruptedException, which ends the
                            // thread.
                            wait();
                        }
                    } catch (InterruptedException ignore) {
                        // stops waiting once interrupted
                    }
                }
                break;
            }
        }
    }
}

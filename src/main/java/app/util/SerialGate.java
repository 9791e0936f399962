/*
 * Lock-guarded gate that hands Task objects over one at a time.
 */
package app.util;

public final class SerialGate {
    public boolean busy;
    public boolean running;
    public Task pending;

    public final void submit(Task task) {
        outer:
        {
            synchronized (this) {
                // Waits until running is false; an interrupt is swallowed and the wait resumes.
                while (this.running) {
                    try {
                        wait();
                    } catch (InterruptedException unused) {
                    }
                }
                // Resubmitting the pending task returns without running it; a new task becomes
                // pending and runs, outside the lock, only while busy is set.
                if (this.pending != task) {
                    this.pending = task;
                    if (this.busy) {
                        break outer;
                    }
                }
                return;
            }
        }
        // Runs outside the lock
        task.run();
    }
}

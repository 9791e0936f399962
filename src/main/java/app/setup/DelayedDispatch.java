/*
 * Runnable that InstalledAppLoader posts to the main thread to forward one progress value to its
 * progressListener; the kind chooses which call is made.
 */
package app.setup;

public final class DelayedDispatch implements Runnable {
    public final int kind;
    public final int index;
    public final InstalledAppLoader owner;

    public DelayedDispatch(InstalledAppLoader installedAppLoader, int index, int kind) {
        this.kind = kind;
        this.owner = installedAppLoader;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 2 report a total count, while kinds 1, 3 and any other report one loaded
        // item; both pass the index field.
        switch (this.kind) {
            case 0:
                // progressListener is read when the runnable runs, not when it is posted, so it
                // must still be set at that point.
                this.owner.progressListener.setTotal(this.index);
                return;
            case 1:
                this.owner.progressListener.onItemLoaded(this.index);
                return;
            case 2:
                this.owner.progressListener.setTotal(this.index);
                return;
            default:
                this.owner.progressListener.onItemLoaded(this.index);
                return;
        }
    }

    public DelayedDispatch(InstalledAppLoader installedAppLoader, String packageName, int index, int kind) {
        this.kind = kind;
        this.owner = installedAppLoader;
        this.index = index;
    }
}

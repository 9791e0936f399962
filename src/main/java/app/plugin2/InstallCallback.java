/*
 * Receives the list entry after its plugin has been installed.
 */
package app.plugin2;

import app.account.ListEntry;

public interface InstallCallback {
    void onSuccess(ListEntry entry);
}

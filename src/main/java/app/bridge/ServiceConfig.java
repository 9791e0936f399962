/*
 * Holds the host, installer, list entry, priority and tag passed to its constructor in final
 * public fields. It has no logic of its own.
 */
package app.bridge;

import app.account.ListEntry;
import app.plugin2.PluginInstaller;

import model.Descriptor;

public final class ServiceConfig implements Descriptor {
    public final BoundServiceHost host;
    public final PluginInstaller remote;
    public final ListEntry request;
    public final int priority;
    public final String tag;

    public ServiceConfig(BoundServiceHost host, PluginInstaller remote, ListEntry request, int priority, String tag) {
        this.host = host;
        this.remote = remote;
        this.request = request;
        this.priority = priority;
        this.tag = tag;
    }
}

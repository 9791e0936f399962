/*
 * The constructor starts the accept loop on a new thread, so the server begins running as soon as
 * the object exists. run binds a loopback socket on an ephemeral port, reports the port, and hands
 * each accepted connection to a new DialogPresenter thread. stop sets a flag and closes the
 * socket, and the IOException this causes in accept ends the loop.
 */
package app.dialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import app.plugin.ServerCallback;
import app.plugin2.PluginInstaller;

/**
 * Serves an installed plugin folder over HTTP on a free localhost port, on its own thread. The
 * folder belongs to the privileged user service, so files are read through remote. The port goes
 * to callback once the server listens; stop() closes it.
 */
public final class LocalServer implements Runnable {

    public final File root;
    public final PluginInstaller remote;
    public final ServerCallback callback;
    /**
     * Published by run once bound so that stop, on another thread, can close it.
     */
    public volatile ServerSocket socket;
    public volatile boolean stopped;

    public LocalServer(File root, PluginInstaller remote, ServerCallback callback) {
        this.root = root;
        this.remote = remote;
        this.callback = callback;
        new Thread(this, "LocalServer").start();
    }

    @Override
    public void run() {
        // Port 0 lets the system pick a free port; up to 50 pending connections may queue.
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            this.socket = socket;
            // Covers a stop that arrives before the socket was published: the callback is skipped
            // and try-with-resources closes the socket.
            if (stopped) return;
            callback.onStarted(socket.getLocalPort());
            while (true)
                new Thread(new DialogPresenter(this, socket.accept())).start();
        } catch (IOException ignored) {
            // stop() closed the socket.
        }
    }

    public void stop() {
        stopped = true;
        ServerSocket socket = this.socket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

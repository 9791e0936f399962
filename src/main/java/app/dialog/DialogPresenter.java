/*
 * Serves one HTTP request per socket as a Runnable. It parses the request line, skips the headers,
 * and maps the path to a file under server.root, opened through server.remote. It then either
 * writes a bare 404 or hands the method, stream, path and file to ObjectAdapter.handleRequest. The
 * file stream is closed, the output flushed and the socket closed before run returns.
 */
package app.dialog;

import android.net.Uri;
import android.os.RemoteException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.callback2.Record;
import app.runnables.ObjectAdapter;

/**
 * Answers one connection of a LocalServer: the requested file is read through the user service
 * and sent by ObjectAdapter.handleRequest; a missing file gets 404. "/" means index.html.
 */
public final class DialogPresenter implements Runnable {

    public static final int defaultFlag = 0;

    public final LocalServer server;
    public final Socket socket;

    public DialogPresenter(LocalServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        // try-with-resources closes the socket on every path, including errors.
        try (Socket socket = this.socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // "GET /a.js?v=1 HTTP/1.1" splits into method, target and version. An ended stream
            // reads as null, which valueOf turns into the single token "null".
            String[] request = String.valueOf(in.readLine()).split(" ");
            String header;
            // Headers are read and ignored up to the blank line that ends them, or to the end of
            // the stream.
            do {
                header = in.readLine();
            } while (header != null && !header.isEmpty());
            // The query is cut off before decoding, so "/my%20app/?x=1" becomes "/my app/"; with
            // no target token, "/" is used.
            String path = request.length > 1 ? Uri.decode(request[1].split("\\?")[0]) : "/";
            // "/my app/" becomes "/my app/index.html". A target ending in ".." is still caught
            // below, because a "/" is appended before that check.
            if (path.endsWith("/")) path += "index.html";
            // Paths that climb out of the plugin folder are not served.
            FileInputStream file = (path + "/").contains("/../") ? null
                    : server.remote.openInputStream(new File(server.root, path).getAbsolutePath());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            if (file == null) {
                // A missing file gets a 404 with an empty body, and Content-Length 0 lets the
                // client finish reading at once.
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            } else {
                try (FileInputStream stream = file) {
                    // The file stream is closed once handleRequest returns or throws.
                    new ObjectAdapter(this).handleRequest(new Record(request[0], out, path, stream));
                }
            }
            // The buffered response must be flushed here, because closing the socket does not
            // flush the BufferedOutputStream wrapper and unflushed bytes would be lost.
            out.flush();
        } catch (IOException | RemoteException ignored) {
            // The client went away.
        }
    }
}

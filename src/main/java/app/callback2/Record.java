package app.callback2;

import java.net.URLConnection;
import java.util.Locale;

/**
 * A plain holder of up to four values. LocalServer's requests use a = method, b = response stream,
 * c = path, d = file stream.
 */
public final class Record {

    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public Record(Object a, Object b) {
        this(a, b, null, null);
    }

    public Record(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    // Content type by file extension, "application/octet-stream" when unknown.
    public static String mimeTypeOf(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "html":
            case "htm":
                return "text/html";
            case "js":
            case "mjs":
                return "application/javascript";
            case "css":
                return "text/css";
            case "json":
                return "application/json";
            case "svg":
                return "image/svg+xml";
        }
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "application/octet-stream";
    }
}

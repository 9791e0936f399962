/*
 * Carries up to four untyped values, and its static mimeTypeOf picks the content type a file is
 * served with.
 */
package app.callback2;

import java.net.URLConnection;
import java.util.Locale;

/**
 * A plain holder of up to four values. LocalServer's requests use first = method, second = response
 * stream, third = path, fourth = file stream.
 */
public final class Record {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public Record(Object first, Object second) {
        // The two-value form leaves third and fourth null.
        this(first, second, null, null);
    }

    public Record(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // Content type by file extension, "application/octet-stream" when unknown.
    public static String mimeTypeOf(String path) {
        // Takes the text after the last dot, lowercased with Locale.ROOT so the result does not
        // depend on the device language: "/app/Main.JS" gives "js". A path with no dot yields the
        // whole path, and "/v1.2/file" yields "2/file"; both miss the table.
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
        // Extensions not in the table are guessed from the file name, with the octet-stream type
        // used when no guess is made.
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "application/octet-stream";
    }
}

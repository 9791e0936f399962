package info;

/**
 * Stand-in for the app's hidden-string decoder. The app keeps some of its strings (labels, a
 * system property name, a URL, an archive password) encoded; they are not decoded here, so each
 * method returns its input unchanged.
 */
public final class ProcessInfo {
    public String processName;

    public String decode(String encoded) {
        return encoded;
    }

    public String decodeString(String encoded) {
        return encoded;
    }

    public String derivePassword(String encoded) {
        return encoded;
    }
}

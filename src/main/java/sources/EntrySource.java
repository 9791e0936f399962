package sources;

import java.util.HashMap;

/**
 * The values of a plugin's config.toml. ListEntry.name carries that text, so a parcelled entry
 * can rebuild its manifest.
 */
public final class EntrySource {

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Reads the top-level key = "value" lines; comments, section headers and other lines are
     * skipped.
     */
    public void bind(String text) {
        if (text == null) return;
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0 || line.trim().startsWith("#")) continue;
            String value = line.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                value = value.substring(1, value.length() - 1);
            values.put(line.substring(0, eq).trim(), value);
        }
    }

    // An empty string when the key is missing.
    public String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}

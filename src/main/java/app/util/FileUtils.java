/*
 * Reads files that hold a single number.
 */
package app.util;

import java.io.BufferedReader;
import java.io.FileReader;

public final class FileUtils {
    /**
     * The number on the first line of a file such as a sysfs value, or -1 when it can't be read.
     */
    public static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // An empty file makes readLine return null and text that is not a number fails to
            // parse; both end in the catch and return -1.
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return -1;
        }
    }
}

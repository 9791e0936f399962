/*
 * A FilenameFilter keyed on a single base name.
 */
package util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the numbered parts of a split archive: "a.zip" accepts "a.zip.001", "a.zip.002", ...
 */
public final class SplitPartFilter implements FilenameFilter {

    public final String baseName;

    public SplitPartFilter(String baseName) {
        this.baseName = baseName;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Any name that begins with baseName and a dot passes, whatever follows it, and dir is
        // never looked at.
        return name.startsWith(baseName + ".");
    }
}

/*
 * Function from a PackageIcon to its cacheKey, which InstalledAppLoader collects into a set to
 * compare with the saved package names.
 */
package app.setup;

import java.util.function.Function;

import app.icons.PackageIcon;

public final class PackageNameMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object item) {
        return ((PackageIcon) item).cacheKey;
    }
}

/*
 * Reads the four manifest keys from an EntrySource once, in the constructor, and derives the two
 * storage names from them.
 */
package androidx.recyclerview.widget;

import sources.EntrySource;

/**
 * A plugin's manifest, read from its config.toml (keys name, label, package, author). The plugin
 * is installed under its name, and "addedPlugin" keeps its package as key.
 */
public final class PluginManifest {

    public final String name;
    public final String label;
    public final String packageName;
    public final String author;
    public final String rootPath;
    public final String key;

    public PluginManifest(EntrySource source) {
        name = source.get("name");
        label = source.get("label");
        packageName = source.get("package");
        author = source.get("author");
        // The install folder is named after the manifest's name value.
        rootPath = name;
        // The registry key is the package value, so two plugins with one package share a key.
        key = packageName;
    }
}

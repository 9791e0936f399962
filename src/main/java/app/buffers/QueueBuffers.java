/*
 * Holds the collections a parser setup is assembled from: three empty, raw-typed lists for post
 * processors, block parser factories and delimiter processors, plus the set of enabled block
 * types.
 */
package app.buffers;

import markdown.BlockParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class QueueBuffers {
    public final ArrayList postProcessors;
    public final ArrayList blockParserFactories;
    public final ArrayList delimiterProcessors;
    public final LinkedHashSet enabledBlockTypes;

    public QueueBuffers() {
        this.blockParserFactories = new ArrayList();
        this.delimiterProcessors = new ArrayList();
        this.postProcessors = new ArrayList();
        // enabledBlockTypes holds BlockParser.nodeTypes itself, so every instance shares the same set.
        this.enabledBlockTypes = BlockParser.nodeTypes;
    }
}

package app.buffers;

import markdown.BlockParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class QueueBuffers {
    public final ArrayList history;
    public final ArrayList items;
    public final ArrayList queue;
    public final LinkedHashSet seen;

    public QueueBuffers() {
        this.items = new ArrayList();
        this.queue = new ArrayList();
        this.history = new ArrayList();
        // seen holds BlockParser.nodeTypes itself, so every instance shares the same set.
        this.seen = BlockParser.nodeTypes;
    }
}

package parsers;

import app.events.AdEventSink;
import markdown.BlockParser;
import markdown.BlockStart;

public abstract class BlockHandlerFactory {
    /**
     * matched holds the last matched open block. Returns null when no block starts on this line.
     */
    public abstract BlockStart tryStart(BlockParser state, AdEventSink matched);
}

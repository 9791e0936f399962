/*
 * Root handler that owns the Document node; BlockParser places it first in openBlocks. Because it
 * can contain any block, addChild's closing loop always stops at this root at the latest, and text
 * lines sent to it are dropped.
 */
package markdown;

import nodes.Block;
import nodes.Document;
import parsers.BlockHandler;

public class DocumentParser extends BlockHandler {
    public final Document document = new Document();

    @Override
    public final Block getBlock() {
        return this.document;
    }

    @Override
    public final void addLine(CharSequence line) {
    }

    @Override
    public final BlockContinue tryContinue(BlockParser blockParser) {
        return BlockContinue.atIndex(blockParser.offset);
    }

    @Override
    public final boolean isContainer() {
        return true;
    }

    @Override
    public final boolean canContain(Block other) {
        return true;
    }
}

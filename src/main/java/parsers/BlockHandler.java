package parsers;

import markdown.BlockContinue;
import markdown.BlockParser;
import nodes.Block;

/**
 * Parses one open block. A leaf by default: it holds no child blocks and ignores added lines.
 */
public abstract class BlockHandler {
    public abstract Block getBlock();

    /**
     * Returns null when the current line does not continue this block.
     */
    public abstract BlockContinue tryContinue(BlockParser state);

    public boolean isContainer() {
        return false;
    }

    public boolean canContain(Block block) {
        return false;
    }

    public void addLine(CharSequence line) {
    }

    public void closeBlock() {
    }
}

/*
 * Describes a block start: the new handlers to open, a resume offset or else a resume column (-1
 * when unset), and whether the current tip is replaced.
 */
package markdown;

import parsers.BlockHandler;

public final class BlockStart {

    public int blockStart = -1;
    public int newColumn = -1;
    public boolean closeCurrent = false;

    public final BlockHandler[] blocks;

    public BlockStart(BlockHandler... blocks) {
        this.blocks = blocks;
    }

}

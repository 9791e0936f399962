package markdown;

/**
 * A value of -1 in index or column means no move. finalize closes the block on this line.
 */
public final class BlockContinue {
    public final int index;
    public final int column;
    public final boolean finalize;

    public BlockContinue(int index, int column, boolean finalize) {
        this.index = index;
        this.column = column;
        this.finalize = finalize;
    }

    public static BlockContinue atIndex(int index) {
        return new BlockContinue(index, -1, false);
    }
}

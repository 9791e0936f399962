package nodes;

/**
 * info is the text after the opening fence; literal holds the code lines, each ended by '\n'.
 */
public class FencedCodeBlock extends Block {
    public char fenceChar;
    public int fenceLength;
    public int fenceIndent;
    public String info;
    public String literal;
}

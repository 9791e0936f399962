package markdown;

import nodes.Block;
import nodes.Paragraph;
import parsers.BlockHandler;

/**
 * Collects the lines of a paragraph; a blank line ends it.
 */
public class ParagraphParser extends BlockHandler {
    public final Paragraph block = new Paragraph();
    public final DefinitionParser definitionParser = new DefinitionParser();

    @Override
    public final Block getBlock() {
        return this.block;
    }

    @Override
    public final BlockContinue tryContinue(BlockParser state) {
        return state.blank ? null : BlockContinue.atIndex(state.offset);
    }

    @Override
    public final void addLine(CharSequence line) {
        this.definitionParser.parse(line);
    }
}

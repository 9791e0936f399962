package markdown;

import nodes.Block;
import nodes.FencedCodeBlock;
import org.commonmark.internal.util.Escaping;
import org.commonmark.internal.util.Parsing;
import parsers.BlockHandler;

/**
 * Fenced code: the first line is the info string, the rest is the literal. A line with at least
 * as many fence characters and nothing else closes it.
 */
public class FencedCodeParser extends BlockHandler {
    public final FencedCodeBlock block = new FencedCodeBlock();
    public String firstLine;
    public final StringBuilder otherLines = new StringBuilder();

    public FencedCodeParser(char fenceChar, int fenceLength, int indent) {
        this.block.fenceChar = fenceChar;
        this.block.fenceLength = fenceLength;
        this.block.fenceIndent = indent;
    }

    @Override
    public final Block getBlock() {
        return this.block;
    }

    @Override
    public final BlockContinue tryContinue(BlockParser state) {
        int nextNonSpace = state.nextNonSpace;
        CharSequence line = state.line;
        if (state.indent < 4) {
            int fences = Parsing.skip(this.block.fenceChar, line, nextNonSpace, line.length()) - nextNonSpace;
            if (fences >= this.block.fenceLength && Parsing.skipSpaceTab(line, nextNonSpace + fences, line.length()) == line.length()) {
                return new BlockContinue(-1, -1, true);
            }
        }
        // Up to the opening fence's indent in spaces is dropped from each code line.
        int index = state.offset;
        for (int i = this.block.fenceIndent; i > 0 && index < line.length() && line.charAt(index) == ' '; i--) {
            index++;
        }
        return BlockContinue.atIndex(index);
    }

    @Override
    public final void addLine(CharSequence line) {
        if (this.firstLine == null) {
            this.firstLine = line.toString();
        } else {
            this.otherLines.append(line).append('\n');
        }
    }

    @Override
    public final void closeBlock() {
        this.block.info = Escaping.unescapeString(this.firstLine.trim());
        this.block.literal = this.otherLines.toString();
    }
}

package markdown;

import app.events.AdEventSink;
import org.commonmark.parser.InlineParser;
import nodes.BlockQuote;
import nodes.FencedCodeBlock;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.IndentedCodeBlock;
import nodes.LinkDefinition;
import org.commonmark.node.ListBlock;
import nodes.Node;
import nodes.Paragraph;
import org.commonmark.node.ThematicBreak;
import parsers.BlockHandler;
import parsers.BlockHandlerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class BlockParser {
    
    public static final LinkedHashSet nodeTypes;
    
    static {
        nodeTypes = new LinkedHashSet(Arrays.asList(new Class[]{
                BlockQuote.class,
                Heading.class,
                FencedCodeBlock.class,
                HtmlBlock.class,
                ThematicBreak.class,
                ListBlock.class,
                IndentedCodeBlock.class
        }));
    }
    
    public static final Map parserFactories;
    
    static {
        HashMap hashMap = new HashMap();
        hashMap.put(BlockQuote.class, new BlockQuoteParser.BlockQuoteStart());
        hashMap.put(Heading.class, new BlockStartImpl());
        hashMap.put(FencedCodeBlock.class, new FencedCodeStart());
        hashMap.put(HtmlBlock.class, new BlockParserFactory());
        hashMap.put(ThematicBreak.class, new ThematicBreakParser.ThematicBreakStart());
        hashMap.put(ListBlock.class, new ListStart());
        hashMap.put(IndentedCodeBlock.class, new IndentedCodeParser.IndentedCodeStart());
        parserFactories = Collections.unmodifiableMap(hashMap);
    }
    
    public boolean blank;
    public final ArrayList blockStarts;
    public int column = 0;
    public final InlineParser inlineParser;
    public int nextNonSpaceColumn = 0;
    public int indent = 0;
    public final DocumentParser documentBlock;
    public final LinkedHashSet allBlocks;
    public final LinkedHashMap definitions;
    public final ArrayList delimiterProcessors;
    public int offset = 0;
    public boolean partiallyConsumed;
    public final ArrayList openBlocks;
    public CharSequence line;
    public int nextNonSpace = 0;
    
    public BlockParser(ArrayList blockStarts, InlineParser inlineParser, ArrayList delimiterProcessors) {
        this.definitions = new LinkedHashMap();
        this.openBlocks = new ArrayList();
        this.allBlocks = new LinkedHashSet();
        this.blockStarts = blockStarts;
        this.inlineParser = inlineParser;
        this.delimiterProcessors = delimiterProcessors;
        this.documentBlock = new DocumentParser();
        this.openBlocks.add(this.documentBlock);
        this.allBlocks.add(this.documentBlock);
    }
    
    
    public final void addChild(BlockHandler child) {
        while (!this.getTip()
                .canContain(child.getBlock())) {
            this.finalizeBlock(this.getTip());
        }
        this.getTip().getBlock().appendChild(child.getBlock());
        this.openBlocks.add(child);
        this.allBlocks.add(child);
    }
    
    public final void collectReferences(ParagraphParser node) {
        DefinitionParser defs = node.definitionParser;
        defs.flush();
        ArrayList paragraphDefinitions = defs.definitions;
        for (Object o : paragraphDefinitions) {
            LinkDefinition reference = (LinkDefinition) o;
            Node tip = node.block;
            reference.unlink();
            
            // Insert the definition right before the paragraph node
            Node prev = tip.prev;
            reference.prev = prev;
            if (prev != null) prev.next = reference;
            reference.next = tip;
            tip.prev = reference;
            
            reference.parent = tip.parent;
            if (reference.prev == null) {
                reference.parent.firstChild = reference;
            }
            
            if (!this.definitions
                    .containsKey(reference.label)) {
                this.definitions
                        .put(reference.label, reference);
            }
        }
    }
    
    public final void addLine() {
        CharSequence content;
        if (partiallyConsumed) {
            // The rest of a partly consumed tab becomes spaces
            int afterTab = offset + 1;
            CharSequence rest = this.line.subSequence(afterTab, this.line.length());
            int spaces = 4 - this.column % 4;
            
            int length = rest.length();
            StringBuilder sb = new StringBuilder(length + spaces);
            int i = 0;
            while (i < spaces) {
                i++;
                sb.append(' ');
            }
            sb.append(rest);
            
            content = sb.toString();
        } else content = line.subSequence(offset, line.length());
        getTip().addLine(content);
    }
    
    public final void advance() {
        if (line.charAt(offset) == '\t') {
            offset++;
            int columnInTab = column % 4;
            column += 4 - columnInTab;
        } else {
            offset++;
            column++;
        }
    }
    
    public final void finalizeBlock(BlockHandler block) {
        BlockHandler tip = getTip();
        if (tip == block) this.openBlocks.remove(this.openBlocks.size() - 1);
        if (block instanceof ParagraphParser) collectReferences((ParagraphParser) block);
        block.closeBlock();
    }
    
    public final void closeBlocks(ArrayList blocksToClose) {
        for (int i = blocksToClose.size() - 1; i >= 0; i--) {
            this.finalizeBlock((BlockHandler) blocksToClose.get(i));
        }
    }
    
    public final void findNextNonSpace() {
        int idx = offset;
        int column = this.column;
        blank = true;
        int len = line.length();
        while (idx < len) {
            char c = line.charAt(idx);
            if (c == '\t') {
                ++idx;
                column += 4 - (column % 4);
            } else if (c == ' ') {
                ++idx;
                ++column;
            } else {
                blank = false;
                break;
            }
        }
        nextNonSpace = idx;
        nextNonSpaceColumn = column;
        indent = column - this.column;
    }
    
    public final BlockHandler getTip() {
        ArrayList blocks = this.openBlocks;
        return (BlockHandler) blocks.get(blocks.size() - 1);
    }
    
    public final void parse(String string) {
        int length = string.length();
        StringBuilder sb = null;
        
        // NUL characters are replaced by U+FFFD
        for (int i = 0; i < length; ++i) {
            char c = string.charAt(i);
            if (c == '\u0000') {
                if (sb == null) {
                    sb = new StringBuilder(length);
                    sb.append(string, 0, i);
                }
                sb.append('\uFFFD');
            } else if (sb != null) {
                sb.append(c);
            }
        }
        
        String content = sb != null ? sb.toString() : string;
        this.line = content;
        this.offset = 0;
        this.column = 0;
        this.partiallyConsumed = false;
        
        int loopCount = 1;
        for (BlockHandler block : (List<BlockHandler>) this.openBlocks.subList(1, this.openBlocks.size())) {
            findNextNonSpace();
            BlockContinue result = block.tryContinue(this);
            if (result == null) break;
            if (result.finalize) {
                finalizeBlock(block);
                return;
            }
            if (result.index != -1) advanceToOffset(result.index);
            else if (result.column != -1) advanceToColumn(result.column);
            ++loopCount;
        }
        
        ArrayList unmatched = new ArrayList(this.openBlocks.subList(loopCount, this.openBlocks.size()));
        BlockHandler lastMatched = (BlockHandler) this.openBlocks.get(loopCount - 1);
        boolean isEmpty = unmatched.isEmpty();
        
        boolean tryStarts = lastMatched.getBlock() instanceof Paragraph || lastMatched.isContainer();
        while (tryStarts) {
            findNextNonSpace();
            
            if (this.blank || this.indent < 4 && Character.isLetter(Character.codePointAt(this.line, this.nextNonSpace))) {
                advanceToOffset(this.nextNonSpace);
                break;
            }
            
            AdEventSink sink = new AdEventSink(lastMatched, 5);
            Iterator it = this.blockStarts.iterator();
            
            BlockStart result = null;
            while (it.hasNext() && (result = ((BlockHandlerFactory) it.next())
                    .tryStart(this, sink)) == null);
            
            if (result == null) {
                advanceToOffset(this.nextNonSpace);
                break;
            }
            if (!isEmpty) {
                closeBlocks(unmatched);
                isEmpty = true;
            }
            
            if (result.blockStart != -1) advanceToOffset(result.blockStart);
            else if (result.newColumn != -1) advanceToColumn(result.newColumn);
            
            if (result.closeCurrent) {
                BlockHandler removed = getTip();
                ArrayList open = this.openBlocks;
                open.remove(open.size() - 1);
                this.allBlocks.remove(removed);
                if (removed instanceof ParagraphParser) collectReferences((ParagraphParser) removed);
                removed.getBlock().unlink();
            }
            
            for (BlockHandler newBlock : result.blocks) {
                addChild(newBlock);
                lastMatched = newBlock;
                tryStarts = newBlock.isContainer();
            }
        }
        
        if (!isEmpty && !this.blank) {
            BlockHandler tip = getTip();
            if (tip instanceof ParagraphParser) {
                addLine();
                return;
            }
        }
        
        if (!isEmpty) closeBlocks(unmatched);
        
        if (!lastMatched.isContainer()) {
            addLine();
        } else if (!this.blank) {
            addChild(new ParagraphParser());
            addLine();
        }
        
    }
    
    public final void advanceToColumn(int newColumn) {
        if (newColumn >= this.nextNonSpaceColumn) {
            offset = this.nextNonSpace;
            column = this.nextNonSpaceColumn;
        }
        
        int len = line.length();
        
        while (column < newColumn && offset != len) {
            advance();
        }
        
        // Stopped inside a tab: step back onto it and mark it partly consumed
        if (column > newColumn) {
            --offset;
            column = newColumn;
            this.partiallyConsumed = true;
        } else {
            this.partiallyConsumed = false;
        }
    }
    
    public final void advanceToOffset(int newOffset) {
        if (newOffset >= this.nextNonSpace) {
            this.offset = this.nextNonSpace;
            column = this.nextNonSpaceColumn;
        }
        int len = this.line.length();
        
        while (this.offset < newOffset && this.offset != len) {
            advance();
        }
        
        this.partiallyConsumed = false;
    }
    
}

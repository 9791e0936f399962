package nodes;

public class BlockQuote extends Block {
}

package nodes;

public class Document extends Block {
}

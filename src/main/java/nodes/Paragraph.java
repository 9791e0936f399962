package nodes;

public class Paragraph extends Block {
}

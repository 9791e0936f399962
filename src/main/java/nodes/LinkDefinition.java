package nodes;

public class LinkDefinition extends Node {
    public String label;
    public String destination;
    public String title;
}

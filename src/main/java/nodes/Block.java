package nodes;

public abstract class Block extends Node {
}

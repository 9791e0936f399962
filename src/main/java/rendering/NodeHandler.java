package rendering;

import app.callback2.Dispatcher;
import nodes.Node;

public interface NodeHandler {
    void handle(Dispatcher visitor, Node node);
}

package relay;

public interface RelaySource {
    void deliver(RelayTarget target);
}

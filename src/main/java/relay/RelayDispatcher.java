package relay;

public interface RelayDispatcher {
    void dispatch(RelaySource source, RelayTarget target);
}

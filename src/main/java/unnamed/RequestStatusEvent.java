package unnamed;

/** Posted on EventBus as RemoteConfigManager requests the config: 0 started, 1 answered (with its data), 2 failed. */
public class RequestStatusEvent {
    public final int status;
    public final Object data;

    public RequestStatusEvent(int status) {
        this(status, null);
    }

    public RequestStatusEvent(int status, Object data) {
        this.status = status;
        this.data = data;
    }
}

package unnamed;

/** Posted on EventBus as RemoteConfigManager fetches the config: 10 started, 11 failed, 12 answered. */
public class SyncStatusEvent {
    public final int status;

    public SyncStatusEvent(int status) {
        this.status = status;
    }
}

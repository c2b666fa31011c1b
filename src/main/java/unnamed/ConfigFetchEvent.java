package unnamed;

/**
 * SDK 配置请求的状态：1 开始，2 成功，3 失败
 */
public class ConfigFetchEvent {
    private final int status;

    public ConfigFetchEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

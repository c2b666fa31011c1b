/*
 * Declares a local scan's switch, entry count over a set, status, token, bid whitelist check and a
 * reset.
 */
package unnamed;

import java.util.Set;

/**
 * 本地扫描配置：开关、条目计数、状态、令牌与白名单
 */
public interface MediaScanConfig {
    boolean isEnabled();

    int countEntries(Set<String> items);

    void setEnabled(boolean enable);

    String getStatus();

    void setToken(String token);

    void setWhitelist(Set<String> whitelist);

    boolean isAllowed(String bid);

    void reset();
}

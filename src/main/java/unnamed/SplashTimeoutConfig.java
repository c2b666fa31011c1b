/*
 * Keeps the splash timeout for the current user group. saveTimeoutJson caches a JSON array in
 * memory and in MMKV. getTimeout parses it lazily, picks the first entry whose userGroup equals
 * ChecksumUtils.currentChecksum(), and caches that value in the singleton. Once computed, the
 * timeout is not computed again, even after a later save.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class SplashTimeoutConfig {

    public final static String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final SplashTimeoutConfig instance = SplashTimeoutConfig.SingletonHolder.INSTANCE;
    /**
     * cachedTimeout holds -1 until getTimeout first runs, and -2 once it finds no matching entry.
     */
    private final int unsetTimeout = -2;
    private int cachedTimeout = -1;
    private String cachedJson;

    /**
     * Fetched while the singleton is built, so MMKV must already be initialized when this class is
     * first used.
     */
    private final MMKV store = MMKV.defaultMMKV();

    private static class SingletonHolder {
        private static final SplashTimeoutConfig INSTANCE = new SplashTimeoutConfig();
    }

    private SplashTimeoutConfig() {
    }

    public static SplashTimeoutConfig getInstance() {
        return instance;
    }

    private boolean isUserGroupListed(String userGroupStr) {
        if (TextUtils.isEmpty(userGroupStr)) {
            return false;
        }

        String userGroupId = String.valueOf(ChecksumUtils.currentChecksum());
        try {
            String[] userGroupArray = userGroupStr.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String group : userGroupArray) {
                if (userGroupId.equals(group)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    public void saveTimeoutJson(String timeoutJson) {
        if (!TextUtils.isEmpty(timeoutJson)) {
            this.cachedJson = timeoutJson;
            store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), timeoutJson);
        }
    }

    /**
     * False when no entry matches the current user group.
     */
    public boolean hasTimeoutConfig() {
        return getTimeout() != unsetTimeout;
    }

    /**
     * Example: with [{userGroup: 3, timeout: 8}] stored and checksum 3, this returns 8. An entry
     * for group 3 with no timeout gives 5. Checksum 4, unparsable JSON or nothing stored gives -2.
     */
    public int getTimeout() {
        if (cachedTimeout == -1) {
            // Reads from MMKV only when nothing has been saved in this process.
            if (TextUtils.isEmpty(cachedJson)) {
                cachedJson = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (!TextUtils.isEmpty(cachedJson)) {
                List<FirstSplashTimeoutBean> timeoutConfigs = null;
                try {
                    // A parse failure leaves the list null, so the result becomes unset.
                    timeoutConfigs = JSON.parseArray(cachedJson, FirstSplashTimeoutBean.class);
                } catch (Exception e) {
                }

                if (timeoutConfigs != null) {
                    int userGroupId = ChecksumUtils.currentChecksum();
                    for (FirstSplashTimeoutBean configBean : timeoutConfigs) {
                        if (configBean.userGroup != null && configBean.userGroup == userGroupId) {
                            cachedTimeout = configBean.timeout == null ? 5 : configBean.timeout;
                            break;
                        }
                    }
                }
            }
        }

        if (cachedTimeout == -1) {
            cachedTimeout = unsetTimeout;
        }

        return cachedTimeout;
    }

}

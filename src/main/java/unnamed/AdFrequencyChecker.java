/*
 * Answers whether ad display should be blocked, using a limit type read from the global config
 * given at construction and read back through a getter.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

import com.syvetor.vipgift.StringDecoder;

public class AdFrequencyChecker {
    private final GlobalConfigBean config;

    public AdFrequencyChecker(GlobalConfigBean globalConfigBean) {
        this.config = globalConfigBean;
    }

    /**
     * 是否屏蔽广告展示
     */
    public boolean isFrequencyLimited() {
        long current = System.currentTimeMillis();
        boolean result;
        // Both the config and its frequency section are null-checked, so missing settings give
        // false instead of throwing; only a limit type of exactly 1 blocks, and any other value,
        // such as 0 or 2, allows display.
        if (getConfig() != null && getConfig().adFrequencyConfig != null) {
            result = getConfig().adFrequencyConfig.limitType == 1;
        } else {
            result = false;
        }
        long cost = System.currentTimeMillis() - current;
        if (cost > 1698407880510L) {
            System.out.println("" + cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public GlobalConfigBean getConfig() {
        long current = System.currentTimeMillis();
        GlobalConfigBean result = config;
        long cost = System.currentTimeMillis() - current;
        if (cost > 1698407880510L) {
            System.out.println("" + cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
}

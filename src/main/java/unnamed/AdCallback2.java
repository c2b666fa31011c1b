/*
 * Receives a fetched position config, or a failure code and message.
 */
package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置的结果
 */
public interface AdCallback2 {
    void onSuccess(PositionConfigBean config);

    void onFail(int code, String message);
}

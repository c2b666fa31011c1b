/*
 * Chooses the AdLoader for one ad source and position. The source type falls back to "" when the
 * source is null, and the position's ad type falls back to -1 when the config item is null. A
 * PangleAdWorker is built only when the source type equals the decoded key and the ad type is 1,
 * so every other input returns null.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import com.syvetor.vipgift.StringDecoder;

/**
 * 广告加载器创建工厂
 *
 * @see AdLoader
 */
public class AdLoaderFactory {

    /**
     * 创建广告加载器，不匹配时返回 null
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String pageEntry) {
        long startTime = System.currentTimeMillis();
        // This stays null unless the branch below matches, so callers must handle a null loader.
        AdLoader adLoader = null;
        int adType = -1;
        // The "" fallback keeps the equals call below from throwing when adSource is null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        if (mPositionConfigItem != null) {
            adType = mPositionConfigItem.getAdType();
        }

        //仅当广告源类型匹配且广告类型为 1 时创建
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && adType == 1) {
            adLoader = new PangleAdWorker(context, adSource, mPositionConfigItem, adListener, adWorkerParams, pageEntry);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880504L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }

}

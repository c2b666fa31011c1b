/*
 * An ad worker that passes all constructor arguments unchanged to RewardVideoAdWorker2 and reports
 * its ad source type as REWARD_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class RewardVideoWorker extends RewardVideoAdWorker2 {
    public RewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener loadAdListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, loadAdListener, adWorkerParams, tag);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The elapsed time is printed only when it exceeds the fixed limit; the returned type
        // never depends on this check.
        long s = System.currentTimeMillis();
        AdSourceType it = AdSourceType.REWARD_VIDEO;
        long it1 = System.currentTimeMillis() - s;
        if (it1 > 1698407880235L) {
            System.out.println(it1 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return it;
    }
}

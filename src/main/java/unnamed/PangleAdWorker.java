/*
 * Bidding loader built on CsjBiddingAdLoader that overrides three hooks. Loading without bidding
 * is treated as a failure: it records a fail stat and then calls loadNext. doShow displays
 * nothing. getBidToken asks the TTAdSdk ad manager for a bidding token for the slot built by
 * createAdSlot. Each hook prints its elapsed time only when it passes a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class PangleAdWorker extends CsjBiddingAdLoader {

    public PangleAdWorker(Context ctx, AdSource sourceInfo,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener lsn, AdWorkerParams params, String adPositionId) {
        super(ctx, sourceInfo, positionConfigItem, lsn, params, adPositionId);
    }

    @Override
    protected void loadWithoutBidding() {
        long time = System.currentTimeMillis();

        loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();

        if ((time = System.currentTimeMillis() - time) > 1698407880783L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity act) {
        long time = System.currentTimeMillis();

        if ((time = System.currentTimeMillis() - time) > 1698407880783L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected String getBidToken() {
        long time = System.currentTimeMillis();

        // A fresh slot is built by createAdSlot on every token request; the true and 2 arguments
        // go to the SDK unchanged.
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
        if ((time = System.currentTimeMillis() - time) > 1698407880783L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }
}

/*
 * A Kuaishou native ad worker that shows its ad through the inherited native interaction renderer
 * and reports its source type as INTERACTION. Loading and everything else are inherited unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class InteractionAdWorker extends KuaishouNativeAdWorker {
    /**
     * Passes every argument to the superclass unchanged and adds no state of its own.
     */
    public InteractionAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams param, String viewBinderClassName) {
        super(context, adSource, positionConfigItem, adListener, param, viewBinderClassName);
    }

    @Override
    protected void doShow(Activity activity) {
        long doShow = System.currentTimeMillis();
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - doShow;
        if (elapsed > 1698407880194L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long type = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long type2 = System.currentTimeMillis() - type;
        if (type2 > 1698407880194L)
            System.out.println(type2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adSourceType;
    }
}

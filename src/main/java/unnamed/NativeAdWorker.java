/*
 * A feed ad loader whose show step renders the loaded ad as a native interaction in the given
 * activity. Construction passes every argument straight to FeedAdLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class  NativeAdWorker extends FeedAdLoader {


    public  NativeAdWorker(Context ctx, AdSource sceneAdData, PositionConfigBean.PositionConfigItem positionConfigItem,
                                      IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx,sceneAdData, positionConfigItem,adListener,params, sceneAdId);
    }


    /**
     * Showing delegates entirely to the inherited renderNativeInteraction, using the activity
     * handed to doShow.
     */
    @Override
    protected void doShow(Activity act) {
        renderNativeInteraction(act);
    }
}

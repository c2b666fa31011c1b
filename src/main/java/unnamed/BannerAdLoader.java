/*
 * Banner ad loader marked deprecated that does not request a banner. After init, it reports a
 * failed load with code -100 and passes control to the next loader through loadNext. The display
 * methods work on the banner container from params: one adds the banner view hidden, and doShow
 * makes the container visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends AdLoader {
    /**
     * Banner view that addBannerToContainer puts into the container. This class never assigns it.
     */
    private AdView bannerView;
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    public BannerAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItems, IAdListener adListener,
                          AdWorkerParams adWorkerParams, String materialKey) {
        super(context, source, positionConfigItems, adListener, adWorkerParams, materialKey);
    }

    @Override
    protected void doShow (Activity activity) {
        long startTimeMills = System.currentTimeMillis();
        params.getBannerContainer().setVisibility(View.VISIBLE);
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880729L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Hides the container before adding the banner at full width and height, so nothing appears
     * until doShow runs.
     */
    private void addBannerToContainer() {
        long startTimeMills = System.currentTimeMillis();
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(bannerView , ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880729L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTimeMills = System.currentTimeMillis();
        loadFailStat(-100 + "-" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880729L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long startTimeMills = System.currentTimeMillis();
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880729L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public void destroy() {
        long startTimeMills = System.currentTimeMillis();
        super.destroy();
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880729L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}

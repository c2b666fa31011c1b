/*
 * Splash-position variant of GdtNativeAdLoader that reports AdSourceType.SPLASH. When the worker
 * params supply a banner container, it renders through a SplashStyle built over that container.
 * Without params or a container it uses the parent's wrapping. The worker owns at most one
 * SplashStyle at a time, replacing it on each wrapperRender call with a container and destroying
 * it when the worker is destroyed.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.SplashStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.syvetor.vipgift.StringDecoder;

public class SplashAdWorker3 extends GdtNativeAdLoader {
    public SplashAdWorker3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(context, adSource, positionConfigItem, adListener, params, posId);
    }

    /**
     * Holds the SplashStyle from the latest wrapperRender call, or null; destroy() and the next
     * wrapperRender with a container release it.
     */
    private SplashStyle splashStyle;

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        // After super.destroy(), the style is destroyed once and set to null, so a second
        // destroy() call skips it.
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        long start = System.currentTimeMillis();
        // Null params and a missing container both take the parent's path.
        ViewGroup viewGroup = params == null ? null : params.getBannerContainer();
        long elapsed;
        if (viewGroup == null) {
            INativeAdRender result = super.wrapperRender(render);
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880235L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        SplashStyle splashStyle = new SplashStyle(application, viewGroup);
        // The previous style is destroyed before the field is overwritten, so repeated calls don't
        // leave earlier styles alive.
        if (this.splashStyle != null) {
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return splashStyle;
    }
}

/*
 * A FeedAdLoader variant that reports a splash source type. When the worker params carry a banner
 * container, it renders through a SplashStyle bound to that container instead of the parent's
 * wrapper. It keeps at most one SplashStyle: wrapperRender destroys the previous one before
 * storing the new one. destroy releases the current one after the parent's cleanup. With no
 * container, the parent's wrapping is used and no SplashStyle is created.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.SplashStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashAdWorker4 extends FeedAdLoader{
    /**
     * The style last returned by wrapperRender, kept so that destroy or the next wrapperRender can
     * release it.
     */
    private SplashStyle splashStyle;

    public SplashAdWorker4(Context context, AdSource sourceConfigItem, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String extKey) {
        super(context, sourceConfigItem, positionConfigItem, adListener, params, extKey);
    }

    @Override
    public void destroy() {
        long
        startTime = System.currentTimeMillis();
        // The parent's cleanup runs before the style is destroyed.
        super.destroy();
        if (splashStyle != null){
            splashStyle.destroy();
            // Cleared so a second destroy call does not destroy the same style again.
            splashStyle = null;
        }
        long
        duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880790L){
            System.out.println(duration + StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long
        startTime = System.currentTimeMillis();
        // Always SPLASH, whatever the source or position configuration says.
        AdSourceType
        type =  AdSourceType.SPLASH;
        long
        duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880790L){
            System.out.println(duration + StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
        }
        return type;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        long
        startTime = System.currentTimeMillis();
        // params and application come from FeedAdLoader. Null params are handled the same as a
        // missing container.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null){
            INativeAdRender render = super.wrapperRender(adRender);
            long
            duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880790L){
                System.out.println(duration + StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
            }
            return render;
        }
        // On this path the incoming adRender is not used; the new SplashStyle itself is returned
        // as the render.
        SplashStyle splashStyle = new SplashStyle(application, container);
        // The old style is destroyed before the field is replaced, so repeated calls do not leave
        // an earlier style alive.
        if (this.splashStyle != null){
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        long
        duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880790L){
            System.out.println(duration + StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
        }
        return splashStyle;
    }

}

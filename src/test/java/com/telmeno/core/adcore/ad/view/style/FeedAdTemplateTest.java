/*
 * Checks how feed ads are laid out. The first test registers KuaiShouSource under a test platform
 * and seeds the image loader's disk cache with an 8 by 8 PNG for the ad's image url. It loads a
 * one-item position config through AdWorker and shows it into a container. It then reads the
 * NativeAdStyle7 render stored as a tag on the image view and taps its button. The second test
 * gives NativeAdLayFactory style numbers with zero, one or two image urls and checks which render
 * class it returns; the third taps the privacy link of style 57's render with activity checks on.
 */
package com.telmeno.core.adcore.ad.view.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.telmeno.core.kuaishoucore.KuaiShouSource;

import unnamed.AdLogListener;
import unnamed.KuaishouNativeAdWorker;
import unnamed.BaseNativeAd;
import unnamed.NativeAdDataWrapper;

/** 信息流广告按广告位的样式渲染到模板；样式号与图片数决定模板 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTemplateTest {

    /**
     * Twenty rounds of idling the main looper with 20 ms sleeps, about 400 ms, give work posted
     * from background threads time to land.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void feedAdIsRenderedIntoItsTemplate() throws Exception {
        // The platform name ties the id config below and the position item to KuaiShouSource.
        AdSourceFactory.register("ks-feed-test", KuaiShouSource.class);
        AdSourceIDConfig idConfig = new AdSourceIDConfig();
        idConfig.platform = "ks-feed-test";
        idConfig.appId = "app";
        AdSourceIDConfigStore.save(idConfig);
        // Default params and a fresh AdCallbackHandler; the init happens before any AdWorker is
        // created.
        AdCoreConfig.init(RuntimeEnvironment.getApplication(), new AdCoreConfig.Params(), new AdCallbackHandler());
        // the ad's image as if downloaded before: the stand-in's address can't be reached
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageLoader.getInstance().getDiskCache().save("https://ks.invalid/7/0.png",
                new ByteArrayInputStream(png.toByteArray()), null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        // The ad is shown into this container, which is why findViewById below finds the image
        // view inside it.
        params.setBannerContainer(container);
        List<String> events = new ArrayList<>();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("feed-position"), params, new AdLogListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });
        // Ad id 7, type 3 and style 13 on the test platform; style 13 is asserted below to render
        // as NativeAdStyle7.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("7");
        item.setAdPlatform("ks-feed-test");
        item.setAdType(3);
        item.setAdStyle(13);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Collections.singletonList(item)));

        worker.load(config);
        idle();
        // Exactly one loaded event and no click yet before show.
        assertEquals(Collections.singletonList("loaded"), events);
        worker.show(activity);
        idle();

        // The render object is kept as a tag on the fl_ad_img view under the tag_native_render
        // key.
        NativeAdStyle7 render = (NativeAdStyle7) container.findViewById(R.id.fl_ad_img).getTag(R.id.tag_native_render);
        assertEquals("ks-7#0", render.getAdTitleTV().getText().toString());
        assertEquals("ad of position 7", render.getDesTV().getText().toString());
        assertEquals("open", render.getBtnTV().getText().toString());
        assertNotNull(((ImageView) render.getBannerContainer().getChildAt(0)).getDrawable());
        // The button click must reach the listener as a second event, after loaded.
        render.getBtnTV().performClick();
        idle();
        assertEquals(Arrays.asList("loaded", "clicked"), events);
    }

    @Test
    public void styleNumberAndImagesPickTheTemplate() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        // Style 4 steps down as images run out: two urls give NativeAdStyle4, one gives
        // NativeAdStyle3, and none gives NativeAdStyleNoneBanner.
        assertEquals(NativeAdStyle4.class, NativeAdLayFactory.getNativeAdRender(4, context, root, ad("a", "b")).getClass());
        assertEquals(NativeAdStyle3.class, NativeAdLayFactory.getNativeAdRender(4, context, root, ad("a")).getClass());
        assertEquals(NativeAdStyleNoneBanner.class, NativeAdLayFactory.getNativeAdRender(4, context, root, ad()).getClass());
        // Style 99 with one image gives NativeAdStyle1.
        assertEquals(NativeAdStyle1.class, NativeAdLayFactory.getNativeAdRender(99, context, root, ad("a")).getClass());
        // Interaction renders depend on images too: style 50 with an image gives
        // InteractionStyle14, and without one InteractionStyleNoBanner.
        assertEquals(InteractionStyle14.class, NativeAdLayFactory.getInteractionRender(50, context, root, ad("a")).getClass());
        assertEquals(InteractionStyleNoBanner.class, NativeAdLayFactory.getInteractionRender(50, context, root, ad()).getClass());
    }

    @Test
    public void appLinkThatNoAppOpensIsTappedWithoutACrash() {
        Context context = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes starting an intent that no activity resolves throw, as it
        // would on a device, so the click below goes down that path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NativeAdStyle29 render = (NativeAdStyle29) NativeAdLayFactory.getNativeAdRender(57, context, new FrameLayout(context), ad("a"));
        render.setAdAppPrivacyAgreement("privacy");

        // performClick returns true only if a click listener ran, so the privacy link must have
        // one and its handler must not throw.
        assertTrue(render.getAdContainer().findViewById(R.id.tv_app_privacy).performClick());
    }

    /**
     * Wraps null data and overrides only getImageUrls, so between calls only the number of image
     * urls changes.
     */
    private static BaseNativeAd<?> ad(String... images) {
        return new NativeAdDataWrapper(null, null) {
            @Override
            public List<String> getImageUrls() {
                return Arrays.asList(images);
            }
        };
    }
}

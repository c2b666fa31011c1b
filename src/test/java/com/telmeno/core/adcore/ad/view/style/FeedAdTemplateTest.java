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

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.base.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdLogListener;
import unnamed.BaseNativeAd;
import unnamed.ImageLoaderHelper;
import unnamed.NativeAdDataWrapper;

/** 信息流广告按广告位的样式渲染到模板；样式号与图片数决定模板 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTemplateTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void feedAdIsRenderedIntoItsTemplate() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
        // the ad's image as if downloaded before: the stand-in's address can't be reached
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageLoader.getInstance().getDiskCache().save("https://ks.invalid/7/0.png",
                new ByteArrayInputStream(png.toByteArray()), null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        List<KsNativeAd> ads = new ArrayList<>();
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(7).build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                ads.addAll(list);
            }
        });
        idle();
        NativeAdDataWrapper ad = new NativeAdDataWrapper(ads.get(0), new AdLogListener() {
            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });

        INativeAdRender style = NativeAdLayFactory.getNativeAdRender(13, activity, container, ad);
        container.addView(style.getAdContainer());
        style.setNativeDate(ad);
        idle();

        NativeAdStyle7 render = (NativeAdStyle7) container.findViewById(R.id.fl_ad_img).getTag(R.id.tag_native_render);
        assertEquals("ks-7#0", render.getAdTitleTV().getText().toString());
        assertEquals("ad of position 7", render.getDesTV().getText().toString());
        assertEquals("open", render.getBtnTV().getText().toString());
        assertNotNull(((ImageView) render.getBannerContainer().getChildAt(0)).getDrawable());
        render.getBtnTV().performClick();
        idle();
        assertTrue(events.contains("clicked"));
    }

    @Test
    public void styleNumberAndImagesPickTheTemplate() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        assertEquals(NativeAdStyle4.class, NativeAdLayFactory.getNativeAdRender(4, context, root, ad("a", "b")).getClass());
        assertEquals(NativeAdStyle3.class, NativeAdLayFactory.getNativeAdRender(4, context, root, ad("a")).getClass());
        assertEquals(NativeAdStyleNoneBanner.class, NativeAdLayFactory.getNativeAdRender(4, context, root, ad()).getClass());
        assertEquals(NativeAdStyle1.class, NativeAdLayFactory.getNativeAdRender(99, context, root, ad("a")).getClass());
        assertEquals(InteractionStyle14.class, NativeAdLayFactory.getInteractionRender(50, context, root, ad("a")).getClass());
        assertEquals(InteractionStyleNoBanner.class, NativeAdLayFactory.getInteractionRender(50, context, root, ad()).getClass());
    }

    private static BaseNativeAd<?> ad(String... images) {
        return new NativeAdDataWrapper(null, null) {
            @Override
            public List<String> getImageUrls() {
                return Arrays.asList(images);
            }
        };
    }
}

/*
 * Loads and shows ads from each platform's loader through the engine with the platform SDKs
 * replaced by stubs, recording every listener callback in order. setUp registers each platform's
 * source under a test key, saves an app id and key for it, initialises AdCoreConfig and attaches a
 * container to a live activity. Helpers build one config item, an AdWorker with a recording
 * listener, and load then show a single-item config. Tests check which loader succeeded, the
 * callback order, the container's contents, waterfall fallback, bid timeout and the win and loss
 * notices sent to the GDT and Baidu stubs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduStub;
import com.qq.e.comm.util.GDTStub;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdLoadChainTest;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.csjcore.CSJSource;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.kuaishoucore.KuaiShouSource;
import com.telmeno.core.sigmobcore.SigmobSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 各广告平台的 loader 经引擎（AdWorker → 平台 AdSource → loader 工厂 → loader）以平台 SDK 的替身加载与展示。
 * 平台名是隐藏字符串，替身解码器答 ""：各平台的 AdSource 都答 ""，与工厂比较的一致；测试把它们登记在各自的键下
 * （代替隐藏的平台名之别）。GDT 工厂还比较名字的 hash、百度没有工厂：这两个平台的测试源直接创建 loader。
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * adType 7 gives the native loader, any other type the interstitial worker.
     */
    public static class GdtTestSource extends GDTSource {
        @Override
        public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                     AdWorkerParams params, String sceneAdId) {
            return item.getAdType() == 7 ? new GdtNativeAdLoader(context, this, item, listener, params, sceneAdId)
                    : new GdtInterstitialAdWorker(context, this, item, listener, params, sceneAdId);
        }
    }

    /**
     * Every item becomes a Baidu feed loader, whatever its adType.
     */
    public static class BaiduTestSource extends AdSource {
        @Override
        public String getSourceType() {
            return "Baidu";
        }

        @Override
        public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                     AdWorkerParams params, String sceneAdId) {
            return new BaiduFeedAdLoader(context, this, item, listener, params, sceneAdId);
        }
    }

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    /**
     * Shared by every worker built in a test; worker() sets the container on it, and a test may
     * set other flags on it before loading.
     */
    private final AdWorkerParams params = new AdWorkerParams();

    @Before
    public void setUp() {
        // Pairs of test key and source class; chain-test uses AdLoadChainTest's source as a
        // fallback or silent bidder.
        Object[][] platforms = {{"csj-test", CSJSource.class}, {"ks-test", KuaiShouSource.class},
                {"sigmob-test", SigmobSource.class}, {"gdt-test", GdtTestSource.class}, {"baidu-test", BaiduTestSource.class},
                {"chain-test", AdLoadChainTest.ChainTestSource.class}};
        for (Object[] p : platforms) {
            AdSourceFactory.register((String) p[0], (Class<? extends AdSource>) p[1]);
            AdSourceIDConfig idConfig = new AdSourceIDConfig();
            idConfig.platform = (String) p[0];
            idConfig.appId = "app";
            idConfig.appKey = "key";
            AdSourceIDConfigStore.save(idConfig);
        }
        AdCoreConfig.init(RuntimeEnvironment.getApplication(), new AdCoreConfig.Params(), new AdCallbackHandler());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The stubs' notice lists are static, so they are cleared for each test to see only its
        // own win and loss notices.
        GDTStub.NOTICES.clear();
        BaiduStub.NOTICES.clear();
    }

    private static PositionConfigBean.PositionConfigItem item(String platform, String adId, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdId(adId);
        item.setAdType(adType);
        // Every item gets adStyle 13.
        item.setAdStyle(13);
        return item;
    }

    /**
     * Twenty drains with 20 ms sleeps, about 400 ms, let loaders post their results to the main
     * thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private AdWorker worker(String position) {
        params.setBannerContainer(container);
        // Failure events carry the message, so tests match them with startsWith.
        return new AdWorker(activity, new SceneAdRequest(position), params, new AdLogListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String s) {
                events.add("failed " + s);
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onRewardFinish() {
                events.add("reward finish");
            }

            @Override
            public void onStimulateSuccess() {
                events.add("rewarded");
            }

            @Override
            public void onVideoFinish() {
                events.add("video finish");
            }
        });
    }

    /** 载入单个配置项并展示 */
    private AdWorker loadAndShow(PositionConfigBean.PositionConfigItem item) throws InterruptedException {
        // Each item gets its own position id, such as "position-csj-test-2" for CSJ adType 2.
        AdWorker worker = worker("position-" + item.getAdPlatform() + "-" + item.getAdType());
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(item)));
        worker.load(config);
        idle();
        // Only "loaded" may appear before show; a show callback during load fails here.
        assertEquals(Arrays.asList("loaded"), events);
        worker.show(activity);
        idle();
        return worker;
    }

    @Test
    public void csjRewardVideoIsLoadedShownRewardedAndClosed() throws Exception {
        AdWorker worker = loadAndShow(item("csj-test", "9001", 2));

        assertTrue(worker.getSucceedLoader() instanceof RewardVideoAdWorker3);
        // The succeeding loader keeps the item's adId as its targetCSJPrimeId.
        assertEquals("9001", worker.getSucceedLoader().targetCSJPrimeId);
        assertEquals(Arrays.asList("loaded", "showed", "rewarded", "video finish", "reward finish", "closed"), events);
    }

    @Test
    public void csjTypeOneIsMadeByTheFirstFactory() throws Exception {
        AdWorker worker = worker("position-csj-1");
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("csj-test", "9009", 1))));
        worker.load(config);
        idle();

        // PangleAdWorker loads only by bidding: in a waterfall it fails
        assertTrue(worker.getStatisticsRecord("9009").getAdBean().getAdError() != null);
        // Exactly one callback, a failure, and no load.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed"));
    }

    @Test
    public void csjSplashFeedIsShownInItsWrappedTemplate() throws Exception {
        AdWorker worker = worker("position-csj-15");
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("csj-test", "9010", 15))));
        worker.load(config);
        idle();
        worker.show(activity); // its countdown closes it later

        assertTrue(worker.getSucceedLoader() instanceof SplashAdWorker4);
        // The background view from the splash's wrapping template is now inside the container.
        assertTrue(container.findViewById(com.telmeno.core.R.id.sceneadsdk_splash_ad_iv_bg) != null);
    }

    @Test
    public void kuaishouSplashIsShownInTheContainerAndClosed() throws Exception {
        AdWorker worker = loadAndShow(item("ks-test", "9002", 11));

        assertTrue(worker.getSucceedLoader() instanceof KsSplashAdWrapper);
        // The splash view is the container's only child.
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events);
    }

    @Test
    public void csjSplashShrinksIntoItsClickEyeWindowWhenClosed() throws Exception {
        PositionConfigBean.PositionConfigItem item = item("csj-test", "9007", 4);
        item.setUseIcon(true);
        // Set before loadAndShow because the worker it builds uses these shared params.
        params.setShouldShowTTSplashAnim(true);
        AdWorker worker = loadAndShow(item);
        // One more second of looper time lets the close run into the click-eye window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(worker.getSucceedLoader() instanceof SplashAdWorker2);
        assertEquals(Arrays.asList("loaded", "showed", "video finish", "closed"), events);
        View clickEye = container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        // The remaining child is narrower than the container but not empty, so it is the shrunk
        // window.
        assertTrue(clickEye.getLayoutParams().width > 0 && clickEye.getLayoutParams().width < container.getWidth());
    }

    @Test
    public void sigmobInterstitialIsShownAndClosed() throws Exception {
        AdWorker worker = loadAndShow(item("sigmob-test", "9003", 3));

        assertTrue(worker.getSucceedLoader() instanceof SigmobInterstitialAdapter);
        assertEquals(Arrays.asList("loaded", "showed", "video finish", "reward finish", "closed"), events);
    }

    @Test
    public void sigmobNativeLoadErrorGoesOnToTheNextSource() throws Exception {
        AdWorker worker = worker("position-sigmob-native-error");
        PositionConfigBean config = new PositionConfigBean();
        // an empty placement id: the Sigmob SDK answers the native load with an error
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("sigmob-test", "", 4), item("chain-test", "fill-after-sigmob", 0))));
        worker.load(config);
        idle();

        assertEquals(Arrays.asList("loaded"), events);
        // The second item, from chain-test, is the one that filled.
        assertEquals("fill-after-sigmob", worker.getSucceedLoader().getPositionId());
        // The Sigmob item's record, keyed by its empty id, holds the load error.
        assertTrue(worker.getStatisticsRecord("").getAdBean().getAdError() != null);
    }

    @Test
    public void gdtNativeAdIsRenderedAndItsClickReported() throws Exception {
        loadAndShow(item("gdt-test", "9004", 7));
        View clickable = findClickable(container);
        clickable.performClick();
        idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events);
    }

    /**
     * Depth-first search returning the first view with a click listener, the parent before its
     * children, or null if none has one.
     */
    private static View findClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bidRoundEndsAtItsTimeoutWithTheBidderThatAnswered() throws Exception {
        AdWorker worker = worker("position-bid-timeout");
        // A 300 ms round is passed by one second of looper time while silent-bid never answers, so
        // the round ends with Baidu's bid alone.
        worker.setTimeout(300);
        PositionConfigBean config = new PositionConfigBean();
        PositionConfigBean.PositionConfigItem silent = item("chain-test", "silent-bid", 0);
        config.setBidConfigs(new ArrayList<>(Arrays.asList(item("baidu-test", "9008", 1), silent)));
        worker.load(config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();

        assertTrue(worker.getSucceedLoader() instanceof BaiduFeedAdLoader);
        assertEquals(Arrays.asList("loaded"), events);
        // The silent bidder's record holds bidding result 2.
        assertEquals(2, worker.getStatisticsRecord("silent-bid").getAdBean().getBiddingResult());
    }

    @Test
    public void bidRoundSendsTheLoserALossNoticeAndTheShownWinnerAWinNotice() throws Exception {
        AdWorker worker = worker("position-bid");
        PositionConfigBean config = new PositionConfigBean();
        // GDT with adType 9 bids with an interstitial worker against Baidu's feed loader.
        config.setBidConfigs(new ArrayList<>(Arrays.asList(item("gdt-test", "9005", 9), item("baidu-test", "9006", 1))));
        worker.load(config);
        idle();

        assertTrue(worker.getSucceedLoader() instanceof BaiduFeedAdLoader);
        // Baidu wins at eCPM 10; GDT is told of its loss at once with a notice starting "loss 10 1
        // ", while Baidu gets nothing until shown.
        assertEquals(10, worker.getSucceedLoader().getEcpm(), 0);
        assertEquals(1, GDTStub.NOTICES.size());
        assertTrue(GDTStub.NOTICES.get(0), GDTStub.NOTICES.get(0).startsWith("loss 10 1 "));
        assertEquals(0, BaiduStub.NOTICES.size());

        worker.show(activity);
        idle();
        assertEquals(Arrays.asList("loaded", "showed"), events);
        // Showing the winner sends it its single win notice, "win 1000".
        assertEquals(Arrays.asList("win 1000"), BaiduStub.NOTICES);
    }
}

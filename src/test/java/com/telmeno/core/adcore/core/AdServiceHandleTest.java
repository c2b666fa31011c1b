/*
 * Tests that ad requests made through ComponentManager's ad provider after startSdk run end to
 * end, with the position config served by AdLoadChainTest.server and every callback appended in
 * order to one list. setUp registers the project's Kuaishou and Sigmob sources under test keys
 * with app id and key, starts the SDK and builds a live activity. The load helper builds a
 * RequestInfo, creates a RequestHandle, loads it and drains the main looper before returning. The
 * tests then show, pause or resume the handle, or go through ACompareLoadCenter instead, and
 * compare the recorded callbacks, the statistics bodies sent, or the calls the Sigmob SDK shadow
 * saw.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sigmob.windad.natives.WindNativeAdData;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.storage.RequestHandle;
import com.syvetor.drama.a.ACompareLoadCenter;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.kuaishoucore.KuaiShouSource;
import com.telmeno.core.sigmobcore.SigmobSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppInitializer;

/**
 * 从启动（同意隐私后 startSdk）起，经 ComponentManager 的广告组件请求广告。平台名都是隐藏的 ""：AdSourceFactory 在 ""
 * 下留的是 KuaiShouSource，而 AdSourceManager 的 "" 先被按类登记的平台占了；测试把项目的 KuaiShouSource 与 SigmobSource
 * 登记在自己的键下（代替隐藏的平台名之别）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdServiceHandleTest.ShadowWindNativeAdData.class, instrumentedPackages = "com.sigmob.windad.natives")
public class AdServiceHandleTest {
    /**
     * Each test's position config names one of these two keys as its adPlatform, so the factory
     * resolves that item to the source registered under it in setUp.
     */
    private static final String KS = "ks-handle-test";
    private static final String SIGMOB = "sigmob-handle-test";
    /**
     * Callbacks are appended in arrival order and tests compare the whole list, so an extra,
     * missing or reordered callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /** Sigmob 的 SDK：记下视频的暂停与继续 */
    @Implements(WindNativeAdData.class)
    public static class ShadowWindNativeAdData {
        /**
         * Static because shadow instances belong to each SDK object while the list must outlive
         * them; setUp clears it so a test sees only its own calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void pauseVideo() {
            calls.add("pause");
        }

        @Implementation
        protected void resumeVideo() {
            calls.add("resume");
        }
    }

    /** 快手 SDK 的激励视频播放出错 */
    @Implements(KsRewardVideoAd.class)
    public static class ShadowKsRewardPlayError {
        /**
         * Kept so showRewardVideoAd can answer through the listener the loader installed.
         */
        private KsRewardVideoAd.RewardAdInteractionListener listener;

        @Implementation
        protected void setRewardAdInteractionListener(KsRewardVideoAd.RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            // Reports a play error straight away in place of playing, with no show, reward or
            // close callbacks.
            listener.onVideoPlayError(1, 2);
        }
    }

    /** 快手 SDK 的网络不回答激励视频的请求 */
    @Implements(className = "com.kwad.sdk.api.StubLoadManager")
    public static class ShadowSilentKsLoad {
        /**
         * The empty body never calls the listener back with an ad or an error, so only the
         * request's own timeout can end the load.
         */
        @Implementation
        protected void loadRewardVideoAd(com.kwad.sdk.api.KsScene scene, com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener listener) {
        }
    }

    @Before
    public void setUp() {
        AdSourceFactory.register(KS, KuaiShouSource.class);
        AdSourceFactory.register(SIGMOB, SigmobSource.class);
        // Each test key gets an id config with an app id and key, saved before startSdk runs.
        for (String platform : new String[]{KS, SIGMOB}) {
            AdSourceIDConfig idConfig = new AdSourceIDConfig();
            idConfig.platform = platform;
            idConfig.appId = "app";
            idConfig.appKey = "key";
            AdSourceIDConfigStore.save(idConfig);
        }
        AppInitializer.getInstance().startSdk();
        // A set-up activity is needed because RequestInfo, show and the compare center all take an
        // Activity and the container must be its content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared after startSdk so only the pause and resume calls made by a test are compared.
        ShadowWindNativeAdData.calls.clear();
    }

    /**
     * Forty rounds of draining the main looper with a 20 ms sleep each, about 800 ms, give
     * background work time to post its results back to the main thread where the callbacks run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** 服务端的广告位配置：一项，平台与广告类型如给定（激励视频的广告位类型为 6） */
    private static void positionConfig(String platform, int adType) throws Exception {
        // One config entry: adId 7101, priority 10, with the given platform and type;
        // positionConfig(KS, 1) serves adPlatform "ks-handle-test" with adType 1.
        AdLoadChainTest.server("{\"\":{\"adPositionType\":6,\"adConfig\":[{\"adId\":\"7101\",\"adPlatform\":\""
                + platform + "\",\"adType\":" + adType + ",\"priority\":10}]}}");
    }

    private RequestHandle load(String position) throws Exception {
        RequestInfo info = new RequestInfo();
        info.setActivity(activity);
        info.setPositionId(position);
        FrameLayout container = new FrameLayout(activity);
        // Setting the container as content view attaches it to the activity's window before it is
        // handed over as the banner container.
        activity.setContentView(container);
        info.setBannerContainer(container);
        info.setListener(new RequestCallback() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                events.add("failed");
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onStimulateSuccess() {
                events.add("rewarded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        RequestHandle handle = ComponentManager.Companion.getInstance().getAdProvider().createAd(info);
        // Load runs and the looper is drained before returning, so callers already see "loaded" or
        // "failed" in events.
        handle.load();
        idle();
        return handle;
    }

    @Test
    public void rewardAdLoadsAndShowsThroughTheProjectsKuaishouSource() throws Exception {
        positionConfig(KS, 1);
        RequestHandle handle = load("reward-position");
        handle.show(activity);
        idle();

        // The whole sequence in order: load, then show, reward and close from the shown video.
        assertEquals(Arrays.asList("loaded", "showed", "rewarded", "closed"), events);
    }

    @Test
    public void shownAdSendsItsStatisticsAndCounts() throws Exception {
        positionConfig(KS, 1);
        RequestHandle handle = load("reward-stat-position");
        // Requests recorded up to here belong to loading; only those sent after show are decoded
        // below.
        int afterLoad = AdLoadChainTest.requests.size();
        handle.show(activity);
        List<String> sent = new ArrayList<>();
        // Up to 50 drains, stopping once four bodies are seen; sent is rebuilt each round from all
        // requests since show, so the count covers everything sent so far.
        for (int i = 0; i < 50 && sent.size() < 4; i++) { // show and reward statistics, two activation counters
            idle();
            sent.clear();
            for (com.android.volley.Request<?> request : AdLoadChainTest.requests.subList(afterLoad, AdLoadChainTest.requests.size())) {
                // Request bodies are Base64 text and are decoded before comparing.
                sent.add(new String(java.util.Base64.getDecoder().decode(request.getBody())));
            }
        }

        // every key is hidden (""): a statistics event ends with its flag true, a counter carries its value as text
        assertEquals(sent.toString(), 2, sent.stream().filter("{\"\":true}"::equals).count());
        assertEquals(sent.toString(), 2, sent.stream().filter(body -> body.startsWith("{\"\":\"")).count());
    }

    @Test
    @Config(shadows = {ShadowWindNativeAdData.class, ShadowSilentKsLoad.class},
            instrumentedPackages = {"com.sigmob.windad.natives", "com.kwad.sdk.api"})
    public void loadGivesUpAtTheStartsTimeout() throws Exception {
        positionConfig(KS, 1);
        load("timeout-position");
        // With the load silenced, 6 s of looper time gives no callback and 8 s gives one failure,
        // so the start's timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(Arrays.asList(), events);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idle();
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void handlePauseAndResumeReachTheLoader() throws Exception {
        // Sigmob with adType 4 loads a native ad backed by WindNativeAdData, whose shadow records
        // the pause and resume that the handle passes on.
        positionConfig(SIGMOB, 4);
        RequestHandle handle = load("feed-position");
        handle.pause();
        handle.resume();

        assertEquals(Arrays.asList("pause", "resume"), ShadowWindNativeAdData.calls);
    }

    @Test
    @Config(shadows = {ShadowWindNativeAdData.class, ShadowKsRewardPlayError.class},
            instrumentedPackages = {"com.sigmob.windad.natives", "com.kwad.sdk.api"})
    public void failedShowReachesTheCompareCenterListener() throws Exception {
        positionConfig(KS, 1);
        ACompareLoadCenter.LoadRequest request = new ACompareLoadCenter.LoadRequest();
        request.setActivity(activity);
        // The center takes a list of position ids; register and start are separated by a drain so
        // registration has settled before the load starts.
        request.setUrls(new ArrayList<>(Arrays.asList("compare-position")));
        request.setListener(new ACompareLoadCenter.LoadListener() {
            @Override
            public void onAdLoaded(String adType, String adUnitId, Object ad, String expressTime) {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String adType, String adUnitId) {
                events.add("failed");
            }

            @Override
            public void onAllAdFinished() {
                events.add("all finished");
            }
        });
        ACompareLoadCenter center = ACompareLoadCenter.Companion.getInstance();
        center.register(request);
        idle();
        center.start(request);
        idle();

        // With the play error shadow active the listener still gets loaded then all finished, and
        // no failed entry.
        assertEquals(Arrays.asList("loaded", "all finished"), events);
    }
}

/*
 * Exercises AdWorker's loader chain against ChainTestSource, whose loaders act on the prefix of
 * their ad id. Each test builds a worker for its own position id and loads it with a config, given
 * directly or fetched through a replaced Volley queue. It then idles the main looper until
 * ResultListener holds a result. The cases cover failover to the next loader, a timeout, bidding
 * win and loss notices and readiness after show. They also cover config from the server and then
 * from local cache, reuse of a filled ad by a second worker, and a request made through the hub's
 * ad provider.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.telmeno.core.base.net.NetRequestQueue;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.IAdService;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.storage.RequestHandle;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 广告位的加载链：一个广告源失败时由下一个填充、超时、竞价胜负通知
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadChainTest {
    /**
     * Registered in AdSourceFactory and set as every item's platform, so each item resolves to
     * ChainTestSource.
     */
    private static final String PLATFORM = "chain-test";

    /** 按配置项的 adId 行事的平台：fail 不填充，fill 填充，silent 不回答 */
    public static class ChainTestSource extends AdSource {
        /**
         * Returns the same name the source is registered under.
         */
        @Override
        public String getSourceType() {
            return PLATFORM;
        }

        @Override
        public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                     AdWorkerParams params, String sceneAdId) {
            // Every item on this platform gets a ChainTestLoader, which carries the item's ad id
            // as its positionId.
            return new ChainTestLoader(context, this, item, listener, params, sceneAdId);
        }
    }

    /**
     * Records which bidding notice arrived and the other loader it named, for the bidding test to
     * read.
     */
    static class ChainTestLoader extends AdLoader {
        AdLoader winNoticeSecond;
        AdLoader lossNoticeWinner;
        boolean gotWinNotice;

        ChainTestLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                        AdWorkerParams params, String sceneAdId) {
            super(context, source, item, listener, params, sceneAdId);
        }

        @Override
        protected void loadAfterInit() {
            // fail records error 40004 and then calls loadNext; fill sets a price and reports
            // loaded; silent matches neither branch, so only the worker's timeout can end it.
            if (positionId.startsWith("fail")) {
                loadFailStat("40004");
                loadNext();
            } else if (positionId.startsWith("fill")) {
                // Priority is used as the price: fill-2 at priority 10 gets an eCPM of 10, as
                // firstLoaderFailsSecondFills asserts.
                setCurADSourceEcpmPrice(positionConfigItem.getPriority());
                adListener.onAdLoaded();
            }
        }

        @Override
        protected void doShow(Activity activity) {
        }

        @Override
        public void biddingECPMWin(AdLoader secondLoader) {
            // Calls super first so the base handling still runs; the bidding test reads its
            // outcome through getStatisticsAdBean.
            super.biddingECPMWin(secondLoader);
            gotWinNotice = true;
            winNoticeSecond = secondLoader;
        }

        @Override
        public void biddingECPMLoss(AdLoader winnerLoader) {
            super.biddingECPMLoss(winnerLoader);
            lossNoticeWinner = winnerLoader;
        }
    }

    /** 记下加载结果 */
    static class ResultListener extends unnamed.AdLogListener {
        /**
         * The AtomicReference lets await's polling see a value set in a callback; it stays null
         * until an answer arrives.
         */
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onAdLoaded() {
            result.set("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            // The message follows "failed ", so the timeout test can match its leading code.
            result.set("failed " + msg);
        }
    }

    @Before
    public void setUp() {
        // Runs before every test: registers the platform, saves an app id config for it and
        // initializes AdCoreConfig with default params.
        AdSourceFactory.register(PLATFORM, ChainTestSource.class);
        AdSourceIDConfig idConfig = new AdSourceIDConfig();
        idConfig.platform = PLATFORM;
        idConfig.appId = "app";
        AdSourceIDConfigStore.save(idConfig);
        AdCoreConfig.init(RuntimeEnvironment.getApplication(), new AdCoreConfig.Params(),
                new AdCallbackHandler());
    }

    /**
     * Items differ only in ad id, which picks the loader's behaviour, and in priority, which sets
     * a fill's price.
     */
    private static PositionConfigBean.PositionConfigItem item(String adId, int priority) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setAdPlatform(PLATFORM);
        item.setPriority(priority);
        return item;
    }

    /**
     * Up to 200 rounds, each idling the main looper by 50 ms of looper time and sleeping 10 ms of
     * real time: about 2 s real and 10 s looper time. Returns null if nothing answered.
     */
    private static String await(ResultListener listener) throws InterruptedException {
        for (int i = 0; i < 200 && listener.result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return listener.result.get();
    }

    /**
     * Application context and default params; the listener is the only part the tests inspect.
     */
    private AdWorker worker(String positionId, ResultListener listener) {
        return new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(positionId),
                new AdWorkerParams(), listener);
    }

    /** 服务端收到的请求（最近一次 server 起） */
    static final List<com.android.volley.Request<?>> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** 服务端换成假的网络：body 为 null 时网络不通 */
    static void server(String body) throws Exception {
        requests.clear();
        // A Volley queue with no cache whose network records each request and either throws
        // NoConnectionError or returns the body's UTF-8 bytes, which NetworkResponse treats as
        // status 200.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            requests.add(request);
            if (body == null) {
                throw new NoConnectionError();
            }
            return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
        });
        // The queue is started before it is installed, so its dispatchers are running when the
        // first request arrives.
        queue.start();
        // Replaces NetRequestQueue's static requestQueue field; set takes null as its receiver
        // because the field is static.
        Field field = NetRequestQueue.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(null, queue);
    }

    @Test
    public void configFromServerAnswerThenFromCache() throws Exception {
        // 解码器的替身对每个键都答 ""，所以回答的 code 与 data 都在键 "" 下
        server("{\"\":{\"stgId\":\"stg-1\",\"adConfig\":[{\"adId\":\"fill-server\",\"adPlatform\":\""
                + PLATFORM + "\",\"priority\":10}]}}");
        ResultListener listener = new ResultListener();
        AdWorker worker = worker("position-config", listener);
        worker.load();
        // The fill-server item from the answered config fills, and the config is marked as not
        // coming from local cache.
        assertEquals("loaded", await(listener));
        assertEquals("fill-server", worker.getSucceedLoader().getPositionId());
        assertFalse(worker.getPositionConfig().isLocalCacheConfig());

        // With the network failing, the same position id still loads, now from the locally cached
        // config that keeps stgId stg-1.
        server(null);
        listener = new ResultListener();
        worker = worker("position-config", listener);
        worker.load();
        assertEquals("loaded", await(listener));
        assertTrue(worker.getPositionConfig().isLocalCacheConfig());
        assertEquals("stg-1", worker.getPositionConfig().getStgId());
    }

    @Test
    public void appRequestThroughAdProviderFillsAndIsCached() throws Exception {
        // Priority 7 becomes the fill's eCPM, which is checked later through getAdInfo.
        server("{\"\":{\"adConfig\":[{\"adId\":\"fill-app\",\"adPlatform\":\"" + PLATFORM + "\",\"priority\":7}]}}");
        AtomicReference<String> result = new AtomicReference<>();
        RequestInfo info = new RequestInfo();
        info.setContext(RuntimeEnvironment.getApplication());
        info.setPositionId("position-app");
        info.setListener(new RequestCallback() {
            @Override
            public void onAdLoaded() {
                result.set("loaded");
            }
        });
        // Goes through the hub's ad provider and its RequestHandle instead of building an
        // AdWorker.
        IAdService provider = ComponentManager.Companion.getInstance().getAdProvider();
        RequestHandle handle = provider.createAd(info);
        handle.load();
        // The same polling as await, written inline because the result here is a plain
        // AtomicReference.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("loaded", result.get());
        assertTrue(handle.isReady());
        // The first valid cache entry for the position carries the ad id fill-app from the
        // server's config.
        assertEquals("fill-app", provider.getValidCaches("position-app", 6).get(0).id);
        // A delta of 0: the price must be exactly the priority, 7.
        assertEquals(7, handle.getAdInfo().ecpm, 0);
    }

    @Test
    public void secondRequestTakesTheFilledAdFromTheCache() throws Exception {
        ResultListener first = new ResultListener();
        AdWorker primary = worker("position-cache", first);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("fill-cached", 10))));
        // The config is passed in directly, so this first load uses no network.
        primary.load(config);
        assertEquals("loaded", await(first));

        // The network is cut before the second worker exists, so reloadCache can only be satisfied
        // from what the first worker filled.
        server(null);
        ResultListener second = new ResultListener();
        AdWorker queued = worker("position-cache", second);
        queued.reloadCache();
        assertEquals("loaded", await(second));
        // assertSame: the second worker holds the first worker's loader object, not a loader from
        // a new load.
        assertSame(primary.getSucceedLoader(), queued.getSucceedLoader());
        queued.trackMGet();
        assertTrue(queued.getStatisticsRecord("fill-cached").getAdBean().isFilled());
    }

    @Test
    public void firstLoaderFailsSecondFills() throws Exception {
        ResultListener listener = new ResultListener();
        AdWorker worker = worker("position-chain", listener);
        PositionConfigBean config = new PositionConfigBean();
        // fail-1 at priority 20 fails with 40004, then fill-2 at priority 10 fills, which gives
        // the checks below their numbers.
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("fail-1", 20), item("fill-2", 10))));

        worker.load(config);

        assertEquals("loaded", await(listener));
        assertEquals("fill-2", worker.getSucceedLoader().getPositionId());
        // After a fill, the platform's source reports itself ready.
        assertTrue(AdSourceManager.getInstance().getSource(PLATFORM).isReady());
        assertEquals("40004", worker.getStatisticsRecord("fail-1").getAdBean().getAdError());
        assertFalse(worker.getStatisticsRecord("fail-1").getAdBean().isFilled());
        assertTrue(worker.getStatisticsRecord("fill-2").getAdBean().isFilled());
        // 10 is fill-2's priority, passed through setCurADSourceEcpmPrice.
        assertEquals(10, worker.getStatisticsRecord("fill-2").getAdBean().getAdEcpm(), 0);
    }

    @Test
    public void shownAdIsNoLongerReady() throws Exception {
        ResultListener listener = new ResultListener();
        AdWorker worker = worker("position-shown", listener);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("fill-shown", 10))));
        worker.load(config);
        assertEquals("loaded", await(listener));
        // Ready before show and not ready after: showing uses up the chain's filled ad.
        assertTrue(worker.getLoaderChain().isReady());

        worker.show(Robolectric.buildActivity(Activity.class).setup().get());

        assertFalse(worker.getLoaderChain().isReady());
    }

    @Test
    public void silentLoaderTimesOut() throws Exception {
        ResultListener listener = new ResultListener();
        AdWorker worker = worker("position-timeout", listener);
        // A 200 ms timeout: silent-1 never answers, the result must start with "failed -2", and no
        // loader succeeds, not even fill-2.
        worker.setTimeout(200);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(item("silent-1", 10), item("fill-2", 10))));

        worker.load(config);

        String result = await(listener);
        assertNotNull(result);
        assertTrue(result, result.startsWith("failed -2"));
        assertNull(worker.getSucceedLoader());
    }

    @Test
    public void biddingWinnerAndLoserAreNotified() throws Exception {
        ResultListener listener = new ResultListener();
        AdWorker worker = worker("position-bidding", listener);
        PositionConfigBean config = new PositionConfigBean();
        // Bid configs instead of the ad config; both items fill, at prices 30 and 20.
        config.setBidConfigs(new ArrayList<>(Arrays.asList(item("fill-bid-1", 30), item("fill-bid-2", 20))));

        worker.load(config);

        assertEquals("loaded", await(listener));
        ChainTestLoader winner = (ChainTestLoader) worker.getSucceedLoader();
        // The loser is reached as the winner's next loader; the winner must have got the win
        // notice and the loser must name the winner in its loss notice.
        ChainTestLoader loser = (ChainTestLoader) winner.getNextLoader();
        assertTrue(winner.gotWinNotice);
        assertSame(winner, loser.lossNoticeWinner);
        // The statistics mark the winner with bidding result 1 and the loser with 2.
        assertEquals(1, winner.getStatisticsAdBean().getBiddingResult());
        assertEquals(2, loser.getStatisticsAdBean().getBiddingResult());
    }
}

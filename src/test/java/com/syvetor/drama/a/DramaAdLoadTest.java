/*
 * Registers a fake ad network under PLATFORM, saves cached position configs, and installs a
 * request queue that always fails. It then checks the drama ad helpers: AdLoader2 loading and
 * showing one position, ACompareLoadCenter showing the higher eCPM of two positions, and
 * AHighEcpmDramaA answering to the last callback set and to a position changed after construction.
 * The fake loader and the recorder callbacks both append to the shared events list, which await
 * polls.
 */
package com.syvetor.drama.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.utils.AppContext;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetRequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** The drama screens' ad helpers load and show through the app's ad component and the ad SDK, with a stand-in network. */
@RunWith(RobolectricTestRunner.class)
public class DramaAdLoadTest {
    private static final String PLATFORM = "drama-test";
    /**
     * Static so TestLoader and the callbacks share it. setUp clears it so each test starts empty,
     * and the order of its entries is what the tests assert.
     */
    public static final List<String> events = new ArrayList<>();

    /** A network that fills every request at its config item's priority as eCPM, and shows at once. */
    public static class TestSource extends AdSource {
        @Override
        public String getSourceType() {
            return PLATFORM;
        }

        @Override
        public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                     AdWorkerParams params, String sceneAdId) {
            // Every config item naming PLATFORM gets a TestLoader through this source, once setUp
            // has registered the class with AdSourceFactory.
            return new TestLoader(context, this, item, listener, params, sceneAdId);
        }
    }

    static class TestLoader extends AdLoader {
        TestLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                   AdWorkerParams params, String sceneAdId) {
            super(context, source, item, listener, params, sceneAdId);
        }

        @Override
        protected void loadAfterInit() {
            // The item's priority doubles as the eCPM price, so position-high at 50 outbids
            // position-low at 10.
            setCurADSourceEcpmPrice(positionConfigItem.getPriority());
            // Reports loaded at once, with no network work.
            adListener.onAdLoaded();
        }

        @Override
        protected void doShow(Activity activity) {
            // The tests expect the config's ad id here, for example "shown ad-one" for
            // position-one.
            events.add("shown " + positionId);
            // Shows and closes straight away, so one show call yields "showed" then "closed" after
            // the "shown" entry.
            adListener.onAdShowed();
            adListener.onAdClosed();
        }
    }

    @Before
    public void setUp() throws Exception {
        events.clear();
        AppContext.init(RuntimeEnvironment.getApplication());
        // Must be registered before any load, or no source would exist for the platform named in
        // the configs.
        AdSourceFactory.register(PLATFORM, TestSource.class);
        AdSourceIDConfig idConfig = new AdSourceIDConfig();
        // The ID config gives the SDK init data for the fake network, with app id "app".
        idConfig.platform = PLATFORM;
        idConfig.appId = "app";
        AdSourceIDConfigStore.save(idConfig);
        AdCoreConfig.init(RuntimeEnvironment.getApplication(), new AdCoreConfig.Params(), new AdCallbackHandler());
        // no server: each position's config is the cached one
        config("position-one", "ad-one", 10);
        // Same price as position-one, so it loses the comparison against position-high.
        config("position-low", "ad-low", 10);
        config("position-high", "ad-high", 50);
        // Every request fails with NoConnectionError, so the cached configs saved above are what
        // the SDK uses.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError();
        });
        queue.start();
        Field field = NetRequestQueue.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        // A static field, so the target is null; the failing queue replaces the SDK's own.
        field.set(null, queue);
    }

    /**
     * Builds a one-item config whose priority is the ecpm argument and stores it as the position's
     * local cache.
     */
    private static void config(String position, String adId, int ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setAdPlatform(PLATFORM);
        item.setPriority(ecpm);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Collections.singletonList(item)));
        AdCache.saveLocalConfig(position, config);
    }

    /**
     * Polls up to 200 rounds, each advancing the main looper 50 ms and sleeping 10 ms for
     * background threads, until events has count entries. On timeout it returns quietly and the
     * assertion reports the failure.
     */
    private static void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Maps each callback to one word in events, so the order of callbacks can be compared as text.
     */
    private static RequestCallback recorder() {
        return new RequestCallback() {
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
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    @Test
    public void adLoader2LoadsAndShows() throws Exception {
        AdLoader2 loader = new AdLoader2(RuntimeEnvironment.getApplication(), "position-one", recorder());
        loader.loadAd();
        await(1);
        // The loaded ad info carries the ad id from position-one's cached config.
        assertEquals("ad-one", loader.getAdInfo().adId);

        loader.show(Robolectric.buildActivity(Activity.class).setup().get());
        // Four entries: the earlier "loaded" plus the three that show produces.
        await(4);
        assertEquals("[loaded, shown ad-one, showed, closed]", events.toString());
    }

    @Test
    public void compareCenterShowsHigherEcpm() throws Exception {
        ACompareLoadCenter.LoadRequest request = new ACompareLoadCenter.LoadRequest();
        request.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> urls = new ArrayList<>();
        urls.add("position-low");
        urls.add("position-high");
        request.setUrls(urls);
        request.setListener(recorder());
        ACompareLoadCenter.Companion.getInstance().register(request);
        // Registering loads both positions, yet the listener records a single "loaded" for the
        // request.
        await(1);
        assertEquals("[loaded]", events.toString());

        ACompareLoadCenter.Companion.getInstance().start(request);
        await(3);
        // Only ad-high is shown, since its eCPM of 50 beats position-low's 10.
        assertEquals("[loaded, shown ad-high, showed, closed]", events.toString());
    }

    @Test
    public void highEcpmAdTellsTheCallbackSetLast() throws Exception {
        AHighEcpmDramaA ad = new AHighEcpmDramaA("position-one", loaded -> {
            events.add("first");
            return Unit.INSTANCE;
        });
        // setCallback replaces the constructor's callback, so only "second" is recorded.
        ad.setCallback(loaded -> {
            events.add("second");
            return Unit.INSTANCE;
        });
        ad.load();
        await(1);
        assertEquals("[second]", events.toString());
    }

    @Test
    public void highEcpmAdLoadsForThePositionSetLater() throws Exception {
        AHighEcpmDramaA ad = new AHighEcpmDramaA("position-one", loaded -> {
            events.add("loaded");
            return Unit.INSTANCE;
        });
        // The position set after construction is the one loaded, so the ad data comes from
        // position-high's config.
        ad.setAdPosition("position-high");
        ad.load();
        await(1);
        assertEquals("[loaded]", events.toString());
        assertEquals("ad-high", ad.getAdData().adId);
    }
}

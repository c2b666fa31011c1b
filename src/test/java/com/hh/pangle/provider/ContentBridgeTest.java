/*
 * Exercises the content bridge under Robolectric, reaching every service through ComponentManager.
 * Before each test the ad core is started and the content switch stored. Each test then requests
 * data or widgets, drives the main looper so that posted work and retries run, and asserts on what
 * the callbacks delivered. Results arrive through Kotlin function types, so the Java lambdas
 * return Unit.INSTANCE and write into one-element arrays or lists, which stay changeable while the
 * local references stay final. Fragments are shown by attaching them to a freshly built
 * FragmentActivity.
 */
package com.hh.pangle.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.dp.DPSdk;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.thridggsdk.DPWidget;
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.contentsdk.base.BuildConfig;
import com.telmeno.core.contentsdk.base.module.ContentSdkModule;
import com.telmeno.core.contentsdk.base.module.IBaseModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.content.ContentLauncher;
import com.telmeno.core.contentsdk.content.ContentSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import unnamed.ContentParams;
import unnamed.ContentTabParams;
import unnamed.DramaDetailListener;
import unnamed.DramaInfo;

/** The content bridge as the drama screens reach it through ComponentManager, on the content SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ContentBridgeTest {
    private Application app;

    /** The host has started its ad core, and the server switched the content on. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdCoreConfig.init(app, new AdCoreConfig.Params(), new AdCallbackHandler());
        // commit stores the flag synchronously before any test code runs.
        app.getSharedPreferences("basis_config_manager", 0).edit().putBoolean("enabled", true).commit();
    }

    /** UtilCode keeps the first application it sees: let the next test's application be seen */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Utils.class, "sApp", null);
    }

    /** runs what is due on the main thread, the bridge's retries while the content SDK starts too */
    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task due in that window, so
        // callbacks posted with short delays arrive before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void contentSdkStarts() {
        IThirdGGSdkService service = ComponentManager.INSTANCE.service(IThirdGGSdkService.class);
        assertTrue(service instanceof ThirdGGSdkService);
        service.initPangleContent(app);
        idle();
        assertTrue(DPSdk.isStartSuccess());
        // The controller must no longer be the no-op launcher once the start has gone through.
        assertFalse(ContentSdk.getController() instanceof ContentLauncher.NoOpLauncher);
        IBaseModule base = ModuleRegistry.getModule(ContentSdkModule.class);
        // The registered base module must report this build's module code and the test application
        // as its context.
        assertEquals(BuildConfig.moduleCode, base.getCode());
        assertEquals(app, base.getApplicationContent());
    }

    @Test
    public void dramaCataloguePageLoads() {
        List<DramaInfo> page = new ArrayList<>();
        // Requests page 2 with 10 dramas per page; the callback collects whatever list arrives.
        ComponentManager.INSTANCE.getDramaComponent().requestAllDramaPage(app, 2, 10, list -> {
            page.addAll(list);
            return Unit.INSTANCE;
        });
        idle();
        assertEquals(10, page.size());
        // The first drama on page 2 is expected to be id 11, so with 10 per page, page 1 covers
        // ids 1 to 10 and pages count from 1.
        assertEquals(11, page.get(0).dramaId);
        assertEquals("Drama 11", page.get(0).title);
        assertTrue(page.get(0).totalEpisodes > 1);
    }

    @Test
    public void playerPlaysAndUnlocksLockedEpisodeThroughReward() {
        DramaInfo[] drama = new DramaInfo[1];
        // The drama with id 7 is fetched first, and the one-element array carries it out of the
        // lambda into openDramaDetail.
        ComponentManager.INSTANCE.getDramaService().requestDrama(app, 7, info -> {
            drama[0] = info;
            return Unit.INSTANCE;
        });
        idle();
        List<String> events = new ArrayList<>();
        List<DramaDetailListener.DramaRewardCallback> unlocks = new ArrayList<>();
        DramaDetailListener listener = new DramaDetailListener() {
            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                events.add("play " + map.get("index"));
            }

            @Override
            public void onDPVideoFinish(Map<String, Object> map) {
                events.add("finish " + map.get("index"));
            }

            @Override
            public boolean onDPVideoPlayCheck(DramaInfo info, int index, Map<String, Object> map) {
                // Returning true for every index above 1 marks episode 2 onward as locked, so
                // episode 1 plays freely and episode 2 triggers onDPVideoUnlockRequest.
                return index > 1;
            }

            @Override
            public void onDPVideoUnlockRequest(DramaInfo info, DramaRewardCallback callback, Map<String, Object> map) {
                events.add("locked " + map.get("index"));
                unlocks.add(callback);
            }
        };
        DPWidget[] widget = new DPWidget[1];
        ComponentManager.INSTANCE.getDramaService().openDramaDetail(app, drama[0], 0, 0, null, listener, w -> {
            widget[0] = w;
            return Unit.INSTANCE;
        });
        idle();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the player fragment synchronously, so its view exists before the
        // looper is advanced.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, widget[0].getFragment()).commitNow();
        // Advances 61 seconds so episode 1 can play to its end and the player moves on to the
        // locked episode 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The exact list checks both order and count: one play, one finish and one lock, with no
        // play of episode 2 before the unlock.
        assertEquals(List.of("play 1", "finish 1", "locked 2"), events);
        // Delivering the reward through the kept callback resumes the player on episode 2, which
        // becomes the fourth event and the current index.
        unlocks.get(0).onDramaRewardArrived();
        assertEquals("play 2", events.get(3));
        assertEquals(2, widget[0].getCurrentDramaIndex());
    }

    @Test
    public void newsFeedAndDrawFeedAreCreated() {
        Fragment[] news = new Fragment[1];
        // The channel fragment and the draw widget are both requested before idle, so a single
        // looper run delivers both callbacks.
        ComponentManager.INSTANCE.getContentProvider().loadChannelFragment(app, "1090", new ContentParams("pos", "news"), f -> {
            news[0] = f;
            return Unit.INSTANCE;
        });
        Object[] draw = new Object[2];
        ComponentManager.INSTANCE.getDrawWidgetManager().loadDrawWidget(app, true, 2, new Tab(), (f, w) -> {
            draw[0] = f;
            draw[1] = w;
            return Unit.INSTANCE;
        });
        idle();
        assertNotNull(news[0]);
        assertTrue(draw[1] instanceof ContentTabParams.DrawWidget);
        // both feeds run on screen: the news feed refreshes, the draw feed plays and pages on
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news[0])
                .add(android.R.id.content, (Fragment) draw[0]).commitNow();
        idle();
        ((ContentTabParams.DrawWidget) draw[1]).nextPage();
        ((ContentTabParams.DrawWidget) draw[1]).nextPage();
        // After two nextPage calls, the draw fragment's root text view is expected to show the
        // third video, counting from 1, out of 20.
        assertEquals("Video 3 / 20", ((TextView) ((Fragment) draw[0]).requireView()).getText().toString());
    }

    @Test
    public void eachKuaishouPlayerPageReportsToItsOwnScreen() {
        // the Kuaishou home makes its series page, then two player screens load their pages one after another
        IThirdGGSdkService.DramaKSService ks = ComponentManager.INSTANCE.getDramaKsService();
        ks.createKsDramaPage(app, 9, 0, 0, info -> { });
        KsDramaContentInfo[] drama = new KsDramaContentInfo[1];
        // No idle follows, so this fetch must answer synchronously for drama[0] to be set before
        // loadPage reads it.
        ks.fetchKsDramaInfo(app, 9, 7, info -> {
            drama[0] = info;
            return Unit.INSTANCE;
        });
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // Two pages are loaded for the same drama, each with its own listener, but only the first
        // page is kept and shown.
        GZKsContentPage.ContentPage page = ComponentManager.INSTANCE.getDramaProvider().loadPage(drama[0], entered(first), null, null);
        ComponentManager.INSTANCE.getDramaProvider().loadPage(drama[0], entered(second), null, null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page.getFragment()).commitNow();
        // Only the shown page's listener hears the entry, with id 7_1 for drama 7; the second
        // listener staying empty shows that the pages do not share a listener.
        assertEquals(List.of("7_1"), first);
        assertEquals(List.of(), second);
    }

    @Test
    public void failedKuaishouIdListRequestStillAnswersEmptyList() {
        // the Kuaishou SDK refuses a request with no ids: the caller still hears back, with nothing
        List<List<KsDramaContentInfo>> answers = new ArrayList<>();
        ComponentManager.INSTANCE.getDramaKsService().requestKsDramas(app, 9, new ArrayList<>(), list -> {
            answers.add(list);
            return Unit.INSTANCE;
        });
        idle();
        // Expects exactly one answer, and that answer an empty list: not zero calls, not a null
        // and not a second call.
        assertEquals(List.of(List.of()), answers);
    }

    /** a player screen's page listener: notes the episodes that enter */
    private static GZKsContentPage.PageListener entered(List<String> episodes) {
        // Only onPageEnter records anything, since the tests check entries alone; leave, stop and
        // hide are ignored.
        return new GZKsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsDramaContent content) {
                episodes.add(content.getId());
            }

            @Override
            public void onPageLeave(KsDramaContent content) {
            }

            @Override
            public void onPageStop(KsDramaContent content) {
            }

            @Override
            public void onPageHide(KsDramaContent content) {
            }
        };
    }

    /**
     * A minimal ContentTabParams for the draw widget request: createView returns a blank View from
     * the parent's context, and every other callback does nothing.
     */
    private static class Tab implements ContentTabParams {
        public void onParams(Map<String, ?> params) {
        }

        @Override
        public View createView(ViewGroup parent) {
            return new View(parent.getContext());
        }

        @Override
        public void bindView(View view, List<String> loadingStatus, int code, int page, Callback callback, Map<String, ?> extraInfo) {
        }

        public void onSelected(Map<String, ?> params) {
        }

        @Override
        public void onStop() {
        }

        public void onRelease(Map<String, ?> params) {
        }

        public void onEvent(int event, Map<String, ?> params) {
        }
    }
}

package com.syvetor.drama.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.syvetor.basis.componentprovider.thridggsdk.DPWidget;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.R;
import com.syvetor.drama.a.DramaAdLoadTest;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.play.csj.CSJDramaPlayFragment;
import com.syvetor.drama.web.DramaCommonWebView;
import com.syvetor.drama.web.DramaWebInterface;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.NetRequestQueue;

import com.syvetor.basis.utils.MmkvManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The player: a drama opens and plays in the CSJ player (content SDK stand-in), a locked episode is unlocked by a
 * ticket, by a reward ad (stand-in network) or refused; the server is {@link FakeServer}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHiddenColor.class)
public class DramaPlayTest {
    /**
     * The index config: user mode, no membership, {@code %d} movie tickets, episode 1 of drama 7 unlocked; source
     * type 2 keeps the notification away (it asks for its service under a hidden name, "" here).
     */
    private static final String INDEX = "{userMode:'m1',dramaSourceType:2,currMovieTicket:%d,totalMovieTicket:%d,"
            + "userStatisticalData:{totalAddTicketTimes:3},configInfo:{globalAdAwardTicket:5},"
            + "viewDramaDetails:[{id:'7',lastViewNo:1,unLockEpisodes:['1'],finishEpisodes:[]}]}";

    private FakeServer server;
    private int answered;
    private Application app;
    private ActivityController<DramaPlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // the stand-in ad network fills every position, the player's hidden ones ("") too
        AdSourceFactory.register("drama-test", DramaAdLoadTest.TestSource.class);
        AdSourceIDConfig idConfig = new AdSourceIDConfig();
        idConfig.platform = "drama-test";
        idConfig.appId = "app";
        AdSourceIDConfigStore.save(idConfig);
        AdCoreConfig.init(app, new AdCoreConfig.Params(), new AdCallbackHandler());
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("ad-unlock");
        item.setAdPlatform("drama-test");
        item.setPriority(10);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Collections.singletonList(item)));
        AdCache.saveLocalConfig("", config);
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError();
        });
        queue.start();
        Field field = NetRequestQueue.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(null, queue);
        // the server switched the content SDK on
        app.getSharedPreferences("basis_config_manager", 0).edit().putBoolean("enabled", true).commit();
        server = FakeServer.install();
        set(DataCenter.getInstance(), "dramaId", null); // the source type another test's index left
        // the content bridge's own drama service (another test may have put a catalogue-only one in its place)
        ((java.util.Map<?, ?>) get(com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance(), "services"))
                .remove(com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DramaService.class);
        DramaAdLoadTest.events.clear();
        MmkvManager.getInstance().getMmkv("").clearAll(); // the stores under hidden ("") names, kept from other tests
    }

    /** Lets {@code ms} of main-thread time pass, answering each request the app sends with the index config. */
    private void run(long ms, int tickets) throws Exception {
        run(ms, String.format(INDEX, tickets, tickets + 1));
    }

    private void run(long ms, String answer) throws Exception {
        for (long t = 0; t <= ms; t += 500) {
            while (server.requests.size() > answered) {
                server.answer(answered++, new JSONObject(answer));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The player screen for drama 7 with the CSJ player in it, as initView would put it there through ARouter. */
    private DramaPlayActivity openPlayer(int tickets) throws Exception {
        return openPlayer(String.format(INDEX, tickets, tickets + 1));
    }

    private DramaPlayActivity openPlayer(String answer) throws Exception {
        controller = Robolectric.buildActivity(DramaPlayActivity.class);
        DramaPlayActivity activity = controller.get();
        activity.dramaId = "7";
        activity.dramaSourceType = 2; // no Kuaishou provider: initView stops before its ARouter lookup
        controller.setup();
        CSJDramaPlayFragment fragment = new CSJDramaPlayFragment();
        fragment.dramaId = "7";
        set(activity, "csjDramaPlayFragment", fragment);
        fragment.setDramaPlayCallBack((DramaPlayActivity.DramaPlayListener) get(activity, "dramaPlayCallBack"));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_play_container, fragment).commitNow();
        run(3000, answer);
        return activity;
    }

    private static CSJDramaPlayFragment player(DramaPlayActivity activity) throws Exception {
        return (CSJDramaPlayFragment) get(activity, "csjDramaPlayFragment");
    }

    @Test
    public void playerOpensADramaAndPlaysAnEpisode() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        CSJDramaPlayFragment fragment = player(activity);
        assertNotNull(widget(fragment));
        assertEquals(1, widget(fragment).getCurrentDramaIndex());
        assertEquals(Integer.valueOf(1), DataCenter.getInstance().dramaProgress(7).localOrder);
    }

    @Test
    public void lockedEpisodeIsUnlockedByATicket() throws Exception {
        DramaPlayActivity activity = openPlayer(2);
        run(61_000, 2); // episode 1 ends; episode 2 is locked, the user has tickets
        assertEquals(2, widget(player(activity)).getCurrentDramaIndex());
        assertEquals(Integer.valueOf(2), DataCenter.getInstance().dramaProgress(7).localOrder);
    }

    @Test
    public void lockedEpisodeIsUnlockedByARewardAd() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        run(61_000, 0);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDramaDialog);
        unlock.findViewById(R.id.iv_open).performClick();
        run(3000, 1); // the ad plays, the server grants a ticket, the ticket unlocks
        assertTrue(DramaAdLoadTest.events.contains("shown ad-unlock"));
        assertEquals(Integer.valueOf(2), DataCenter.getInstance().dramaProgress(7).localOrder);
    }

    @Test
    public void memberUnlocksALockedEpisodeAndItPlays() throws Exception {
        String member = String.format(INDEX, 0, 1).replace("{userMode:'m1',", "{userMode:'m1',memberInfo:{userMemberInfo:{memberType:20}},");
        DramaPlayActivity activity = openPlayer(member);
        run(61_000, member); // episode 1 ends; episode 2 is locked, the user is a member
        assertEquals(2, widget(player(activity)).getCurrentDramaIndex());
        assertEquals(Integer.valueOf(2), DataCenter.getInstance().dramaProgress(7).localOrder);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UnlockDramaDialog);
    }

    @Test
    public void unlockDialogShowsTheDramaAndEpisode() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        run(61_000, 0);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        assertEquals("0 2", ((android.widget.TextView) unlock.findViewById(R.id.tv_title_content)).getText().toString());
    }

    @Test
    public void awardReplyIsCreditedAndItsDialogShowsWithItsConfig() throws Exception {
        // the award reply has its data under the data key (hidden, "" here), as the index does
        String answer = String.format(INDEX, 0, 1).replace("{userMode:'m1',", "{userMode:'m1',firstUnlockAwardStatus:0,balance:2.5,rewardAmount:0.5,balanceInfo:{balance:1.5},");
        MmkvManager.getInstance().getMmkv("").encode("", new JSONObject(answer).toString()); // the index, cached under hidden names
        DramaPlayActivity activity = openPlayer(answer);
        activity.presenter.receiveAward(DataCenter.getInstance().dramaProgress(7), 1);
        run(3000, answer);
        Dialog award = ShadowDialog.getLatestDialog();
        assertTrue(award instanceof BaseRedPocketDialog);
        assertTrue(award.isShowing());
        assertEquals(2.5, ((BaseRedPocketDialog) award).getRewardConfig().balance, 0.001);
    }

    @Test
    public void unknownDramaShowsTheToastAndCloses() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        Field finished = android.app.Activity.class.getDeclaredField("mFinished");
        finished.setAccessible(true);
        finished.set(activity, false); // it backed out at start (no Kuaishou provider)
        com.syvetor.drama.FakeServer.useDramas(Collections.emptyList()); // the content SDK knows no such drama
        int toasts = ShadowToast.shownToastCount();
        player(activity).presenter.requestDramaDetail("8");
        run(1000, 0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void csjWatchSendsItsRecord() throws Exception {
        // the watched share of an episode comes from the index config; the stand-in player's duration, read under a
        // hidden key ("" here), is the episode number (1 s): the "watched" record goes out after ten seconds
        String answer = String.format(INDEX, 0, 1).replace("configInfo:{", "configInfo:{viewFinishEpisodeRatio:10,");
        DramaPlayActivity activity = openPlayer(answer);
        int sent = server.requests.size();
        assertNotNull(get(player(activity), "currentViewFinishEpisode"));
        run(10_000, answer);
        assertEquals(sent + 1, server.requests.size());
        assertEquals(null, get(player(activity), "currentViewFinishEpisode")); // its answer ended the countdown
    }

    @Test
    public void lockedEpisodeIsRefusedWithoutTicketOrAd() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        run(61_000, 0);
        Dialog unlock = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.iv_close).performClick();
        run(3000, 0);
        assertFalse(unlock.isShowing());
        assertEquals(Integer.valueOf(1), DataCenter.getInstance().dramaProgress(7).localOrder);
        assertEquals(1, widget(player(activity)).getCurrentDramaIndex());
    }

    private static DPWidget widget(CSJDramaPlayFragment fragment) throws Exception {
        return (DPWidget) get(fragment, "gzDPWidget");
    }

    @Test
    public void progressRedPacketFillsAndPaysThroughTheRewardAd() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        // no user mode (so no withdraw version); the drama list brings a one-round progress red packet; a watch
        // report answers an award under the hidden key ("" here)
        String answer = String.format(INDEX, 0, 1).replace("{userMode:'m1',", "{'':0.3,progressRedpack:{status:0,"
                + "dramaId:7,type:1,totalAmount:0.5,progress:{total:1,current:0,duration:1,amounts:[0.2],values:[0.5]}},");
        set(DataCenter.getInstance(), "cacheKey", null); // the user mode kept from opening: none now
        activity.presenter.queryEarnProgressRedEnvelope();
        run(3000, answer);
        DoubleItRedEnvelopeView packet = activity.findViewById(R.id.view_large_redpocked);
        assertEquals(View.VISIBLE, packet.getVisibility());
        packet.findViewById(R.id.iv_full_tip).performClick(); // full: the "double it" dialog
        Dialog doubleIt = ShadowDialog.getLatestDialog();
        assertTrue(doubleIt instanceof DoubleItRedEnvelopeViewDialog);
        doubleIt.findViewById(R.id.red_envelope_bottom).performClick(); // watch the ad
        run(3000, answer);
        assertTrue(DramaAdLoadTest.events.contains("shown ad-unlock"));
        Dialog paid = ShadowDialog.getLatestDialog();
        assertTrue(paid instanceof DoubleItSuccessRedEnvelopeViewDialog);
        assertTrue(paid.isShowing());
    }

    @Test
    public void closingThePlayerMidRoundReportsNoProgressRedPacketRound() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the 30 s ring still runs when the player closes
        String answer = String.format(INDEX, 0, 1).replace("{userMode:'m1',", "{'':0.3,progressRedpack:{status:0,"
                + "dramaId:7,type:1,totalAmount:0.5,progress:{total:2,current:0,duration:30,amounts:[0.2,0.3],values:[0.5,0.5]}},");
        set(DataCenter.getInstance(), "cacheKey", null);
        activity.presenter.queryEarnProgressRedEnvelope();
        run(3000, answer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_large_redpocked).getVisibility());
        int sent = server.requests.size();
        controller.destroy();
        run(1000, answer);
        assertEquals(sent, server.requests.size()); // no watch report for the round the ring was cut off in
    }

    /** Closing the player stops its radar: a scan a closed red-packet dialog had resumed does not run afterwards. */
    @Test
    public void closingThePlayerDropsTheResumedRadarScan() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        set(DataCenter.getInstance(), "cacheKey", null); // no user mode (so no withdraw version): the scan resumes
        activity.resumeScanRedPacked(); // as a red-packet dialog closing does: a scan in 10 s
        shadowOf(Looper.getMainLooper()).idle(); // the user mode is answered from the fresh index
        controller.destroy(); // the radar view is released, stopping the scan
        List<Object> scans = new ArrayList<>();
        RadarRedPacketsCenter center = RadarRedPacketsCenter.Companion.getINSTANCE();
        var before = center.getScanResultListener(); // the radar view's own
        center.setScanResultListener(result -> { scans.add(result); return kotlin.Unit.INSTANCE; });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        } finally {
            center.setScanResultListener(before);
        }
        assertEquals(Collections.emptyList(), scans);
    }

    @Test
    @Config(shadows = {ShadowHiddenNumber.class, ShadowHiddenLottie.class}, instrumentedPackages = {"com.syvetor.drama.util", "com.airbnb.lottie"})
    public void radarRedPacketIsGrantedFromThePool() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        // the drama list brings a running radar red packet; the index (a balance, an eCPM tier that lets the stand-in
        // network's ad through) is cached under hidden names, "" here, where the tiers' config and the ad counters'
        // record (accumulated eCPM and ARPU) are read too
        String answer = String.format(INDEX, 0, 1).replace("{userMode:'m1',", "{'':0.3,balanceInfo:{balance:1.5},"
                + "accumulativeEcpm:'0',accumulativeARPU:'0',"
                + "highEcpmJudgeList:[{startVideoTimes:0,endVideoTimes:9999,ecpm:1}],radarRedpack:{status:0,"
                + "redEnvelopeId:1,adPosition:7,detail:{duration:1,maxCount:3,currentCount:0}},");
        MmkvManager.getInstance().getMmkv("").encode("", new JSONObject(answer).toString());
        set(DataCenter.getInstance(), "cacheKey", null);
        set(RadarRedPacketsCenter.Companion.getINSTANCE(), "paused", false); // as another test may have left it
        activity.presenter.queryEarnProgressRedEnvelope();
        run(8000, answer); // the view starts the scan; the pool loads its high-eCPM ad, which is granted
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet instanceof RadarRedPacketsBigViewDialog);
        assertTrue((Boolean) get(RadarRedPacketsCenter.Companion.getINSTANCE(), "paused")); // no scan while it is shown
        assertFalse(DramaAdLoadTest.events.contains("shown ad-unlock"));
        Field finished = android.app.Activity.class.getDeclaredField("mFinished");
        finished.setAccessible(true);
        finished.set(activity, false); // it backed out at start (no Kuaishou provider); the ad shows in it as the top one
        int reported = server.requests.size();
        packet.findViewById(R.id.iv_go).performClick();
        run(5000, answer);
        assertTrue(DramaAdLoadTest.events.contains("shown ad-unlock"));
        assertEquals(reported + 1, server.requests.size()); // the watch is reported for the award
        assertFalse((Boolean) get(RadarRedPacketsCenter.Companion.getINSTANCE(), "busy")); // the award came back
    }

    @Test
    @SuppressWarnings("unchecked")
    public void episodeIsPickedFromTheSelectSheet() throws Exception {
        DramaPlayActivity activity = openPlayer(String.format(INDEX, 0, 1).replace("['1']", "['1','2','3']"));
        CSJDramaPlayFragment fragment = player(activity);
        View select = fragment.requireView().findViewById(R.id.select_episode);
        if (!select.hasOnClickListeners()) {
            select = fragment.requireView().findViewById(R.id.select_episode2);
        }
        select.performClick();
        run(1000, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectEpisodeDialog);
        TabEpisodePageFragment page = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabEpisodePageFragment) page = (TabEpisodePageFragment) f;
        }
        assertNotNull(page);
        page.getOnItemClickListener().invoke(page.getEpisodes().get(2)); // episode 3 is tapped
        run(1000, 0);
        assertEquals(3, widget(fragment).getCurrentDramaIndex());
    }

    @Test
    @Config(shadows = {ShadowHiddenColor.class, ShadowHiddenText.class}, instrumentedPackages = "com.syvetor.vipgift")
    public void floatingLayersStateChangePausesThePlayer() throws Exception {
        DramaPlayActivity activity = openPlayer(0);
        DramaCommonWebView.getInstance().show(activity); // the user mode holds the withdraw mark (hidden, "" here)
        run(1000, 0);
        Object widget = get(widget(player(activity)), "widget"); // the content SDK stand-in's player
        assertTrue((Boolean) get(widget, "playing"));

        ShadowHiddenText.value = "hidden"; // the page's state is the hidden one that hides the player
        try {
            new DramaWebInterface().floatWindowStateChange(new org.json.JSONObject().put("hidden", "hidden"));
        } finally {
            ShadowHiddenText.value = "";
        }
        run(1000, 0);
        assertFalse((Boolean) get(widget, "playing"));
    }

    static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}

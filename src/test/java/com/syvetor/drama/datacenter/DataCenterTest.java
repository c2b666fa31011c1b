/*
 * Checks the shared DataCenter against index-config replies fed through FakeServer. Each case
 * makes a DataCenter request whose callback returns Unit, answers the pending request with a JSON
 * reply, and waits for the callback before asserting. The one INDEX reply carries the user mode,
 * statistics, two withdraw tiers and one drama's watch record, and each case reads a different
 * part of it. The first case also checks that a parsed config serves later calls without a second
 * request.
 */
package com.syvetor.drama.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvetor.drama.FakeServer;
import com.syvetor.drama.model.UserInfoResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import unnamed.DramaInfo;

/** DataCenter reads the server's index config (user mode, withdraw tiers, watch records) and keeps it a while. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {
    /**
     * Lenient JSON with unquoted keys and single quotes, which org.json accepts. The two withdraw
     * tiers differ only in withdrawId and targetNum (1 for 'a', 3 for 'b'). The single watch
     * record is for drama '7': last viewed episode 2, episodes 1 and 2 unlocked, and episode 1
     * finished.
     */
    static final String INDEX = "{userMode:'m1',userLevel:2,userExp:30,userStatisticalData:{totalViewEpisode:9},"
            + "configInfo:{globalAdAwardTicket:5},"
            + "withdrawInfos:[{withdrawId:'a',type:3,withdrawConditions:[{conditionType:4,targetNum:1}]},"
            + "{withdrawId:'b',type:3,withdrawConditions:[{conditionType:4,targetNum:3}]}],"
            + "viewDramaDetails:[{id:'7',lastViewNo:2,unLockEpisodes:['1','2'],finishEpisodes:['1']}]}";

    private FakeServer server;
    /**
     * Taken from getInstance rather than built per case, so the cases work on the same DataCenter
     * that app code reaches.
     */
    private final DataCenter center = DataCenter.getInstance();

    @Before
    public void setUp() throws Exception {
        // A new fake server per case keeps requests empty at the start, so answer index 0 always
        // means this case's first request.
        server = FakeServer.install();
    }

    @Test
    public void parsesTheIndexConfigAndKeepsIt() throws Exception {
        AtomicReference<UserInfoResponse.UserStatisticalData> stats = new AtomicReference<>();
        // The callbacks are Kotlin function types, so the Java lambdas must return Unit.INSTANCE.
        center.requestUserStatisticalData(s -> { stats.set(s); return Unit.INSTANCE; });
        server.answer(0, new JSONObject(INDEX));
        FakeServer.waitFor(() -> stats.get() != null);
        assertEquals(9, stats.get().totalViewEpisode);

        // After the first reply has been parsed, userMode and a second statistics request run;
        // requests staying at size 1 shows that both were served from the kept config and not by a
        // new fetch.
        AtomicReference<String> mode = new AtomicReference<>();
        center.userMode(m -> { mode.set(m); return Unit.INSTANCE; });
        center.requestUserStatisticalData(s -> Unit.INSTANCE);
        // Lets queued main-thread work run, so both callbacks have fired before the assertions.
        FakeServer.idle();
        assertEquals("m1", mode.get());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void findsTheWithdrawTierForTheUserLevel() throws Exception {
        AtomicReference<UserInfoResponse.WithdrawInfo> tier = new AtomicReference<>();
        center.currentBalanceCouldWithDrawInfo(info -> { tier.set(info); return Unit.INSTANCE; });
        server.answer(0, new JSONObject(INDEX));
        FakeServer.waitFor(() -> tier.get() != null);
        // With both tiers in the reply, the test expects tier 'b', whose targetNum is 3.
        assertEquals("b", tier.get().withdrawId);
    }

    @Test
    public void buildsTheDramaDetailWithItsUnlockedAndFinishedEpisodes() throws Exception {
        // The drama list supplies the episode count (4), while the lock and finish state come from
        // INDEX's record for id '7'.
        DramaInfo drama = new DramaInfo();
        drama.dramaId = 7;
        drama.totalEpisodes = 4;
        FakeServer.useDramas(Collections.singletonList(drama));
        AtomicReference<List<? extends DramaProgress>> detail = new AtomicReference<>();
        center.requestDramaDetail(Collections.singletonList("7"), list -> { detail.set(list); return Unit.INSTANCE; });
        server.answer(0, new JSONObject(INDEX));
        FakeServer.waitFor(() -> detail.get() != null);

        DramaProgress progress = detail.get().get(0);
        // Trace: four episodes are built; the record unlocks '1' and '2', so episode 2 is open and
        // episode 3 is locked; '1' is finished. This shows getEpisode numbers episodes from 1.
        assertEquals(4, progress.episodes.size());
        assertFalse(progress.getEpisode(2).locked);
        assertTrue(progress.getEpisode(3).locked);
        assertTrue(progress.getEpisode(1).finished);
        assertEquals(2, progress.lastViewNo);
        // The detail is also kept by drama id, so a later lookup of 7 returns an equal progress.
        assertEquals(progress, center.dramaProgress(7));
    }

    @Test
    public void anAwardReplyWithoutDataCallsTheFailCallback() throws Exception {
        List<String> failures = new ArrayList<>();
        // Both requests share one failure list; each fail callback adds its message.
        center.requestDramaInfo(new DramaProgress(), bean -> Unit.INSTANCE, e -> { failures.add(e); return Unit.INSTANCE; });
        center.requestDramaFeed(bean -> Unit.INSTANCE, e -> { failures.add(e); return Unit.INSTANCE; });
        // Answers are given in the order the requests were made: 0 for the drama info, 1 for the
        // feed, both with no data.
        server.answer(0, null);
        server.answer(1, null);
        FakeServer.waitFor(() -> failures.size() == 2);
        assertEquals(2, failures.size());
    }

    /** A withdraw user sees the balance divided by the withdraw ratio of their chosen config (3 at 50% shows 6). */
    @Test
    public void showsTheBalanceConvertedByTheChosenWithdrawRatio() throws Exception {
        // Drops INDEX's opening brace with substring(1), so the result is "{balanceInfo:{...},"
        // followed by the rest of INDEX as one object. userWithdrawInfo picks config 2, whose
        // ratio is 50, not config 1's 10.
        String index = "{balanceInfo:{balance:3,userWithdrawInfo:{configId:2},"
                + "withdrawBalanceRatioConfigs:[{configId:1,withdrawRatio:10},{configId:2,withdrawRatio:50}]},"
                + INDEX.substring(1);
        AtomicReference<UserInfoResponse.BalanceInfo> info = new AtomicReference<>();
        center.getBalanceInfo(b -> { info.set(b); return Unit.INSTANCE; });
        server.answer(0, new JSONObject(index));
        FakeServer.waitFor(() -> info.get() != null);
        assertEquals("6", info.get().showBalance);
    }
}

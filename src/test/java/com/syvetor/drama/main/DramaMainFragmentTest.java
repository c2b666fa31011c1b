/*
 * Runs DramaMainFragment in a bare FragmentActivity, with FakeServer answering its index request
 * and a Robolectric shadow of ARouter that records the navigating context and returns a blank
 * WebPage fragment. The cases check tab building and switching, touch interception in home B's
 * HomeNestedScrollViewB, where the new-user success dialog's claim leads, the fallback to
 * UnlockDramaDialog when the first ad times out, and a tap on a new-user tip page. Cases that
 * change shared static state (the ad request queue, DataCenter's pending drama, UserUtil's
 * red-pocket flag, DramaCommonWebView's window) put it back in finally blocks, so later cases
 * start as usual.
 */
package com.syvetor.drama.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.fuli.DramaFuliFragment;
import com.syvetor.drama.home.DramaHomeFragmentB;
import com.syvetor.drama.mine.DramaMineFragment;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.play.RedPocketSuccessDialog;
import com.syvetor.drama.play.UnlockDramaDialog;
import com.syvetor.drama.util.UserUtil;
import com.syvetor.drama.view.HomeNestedScrollViewB;
import com.syvetor.drama.view.NewUserTipView;
import com.syvetor.drama.web.DramaCommonWebView;
import com.syvetor.drama.windows.FloatWindowController;
import com.telmeno.core.base.net.NetRequestQueue;
import com.syvetor.drama.play.ShadowHiddenColor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DramaInfo;

/**
 * The main page shows the tabs that the index config gives (home B, welfare, mine) and switches to a tapped one;
 * its new-user success dialog's claim opens the player, or the withdraw page when the balance can be withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHiddenColor.class, DramaMainFragmentTest.ShadowRouter.class})
public class DramaMainFragmentTest {
    // withdraw version 2 with own dramas gives home B, welfare, mine
    static final String INDEX = "{userMode:'m',lotteryAndLevelWithdrawVersion:2,dramaSourceType:1,configInfo:{}}";

    /** Shows the main page and lets it build its three tabs from the index config. */
    private static DramaMainFragment showMainPage() throws Exception {
        FakeServer server = FakeServer.install();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaMainFragment page = new DramaMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.answer(0, new JSONObject(INDEX));
        // The tab strip's adapter is set only once the index reply has been handled, so the wait
        // checks for both the adapter and its three items.
        RecyclerView tabs = page.requireView().findViewById(R.id.weather_tab_container);
        FakeServer.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 3);
        return page;
    }

    /** The ad server: never started, never answers, until the case sets the returned queue back to null. */
    private static Field silenceAdServer() throws Exception {
        // NetRequestQueue keeps its Volley queue in a private static field, so reflection is
        // needed to replace it.
        Field adQueue = NetRequestQueue.class.getDeclaredField("requestQueue");
        adQueue.setAccessible(true);
        // This queue is never started and its network returns null, so any ad request added to it
        // stays pending and never answers or fails.
        adQueue.set(null, new RequestQueue(new NoCache(), request -> null));
        // Returned so that the caller can reset the field to null in its finally block.
        return adQueue;
    }

    @Test
    public void showsTheIndexConfigsTabsAndSwitchesTab() throws Exception {
        DramaMainFragment page = showMainPage();
        RecyclerView tabs = page.requireView().findViewById(R.id.weather_tab_container);
        MainTabAdapter adapter = (MainTabAdapter) tabs.getAdapter();
        ViewPager2 pager = page.requireView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(adapter.getData().get(0).getFragment() instanceof DramaHomeFragmentB);
        assertTrue(adapter.getData().get(1).getFragment() instanceof DramaFuliFragment);
        assertTrue(adapter.getData().get(2).getFragment() instanceof DramaMineFragment);

        // Lays the tab strip out at a fixed 1080 by 200, so a view holder exists for position 2
        // before it is clicked.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 200);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        FakeServer.idle();

        // The click must move the pager to page 2 and move the selected flag from tab 0 to tab 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(adapter.getData().get(2).getSelected());
        assertFalse(adapter.getData().get(0).getSelected());
    }

    @Test
    public void aSecondVerticalDragAboveTheListIsTakenOverToo() throws Exception {
        DramaMainFragment page = showMainPage();
        RecyclerView tabs = page.requireView().findViewById(R.id.weather_tab_container);
        // Lets home B build its view, so its list can be looked up.
        FakeServer.idle();
        View list = ((MainTabAdapter) tabs.getAdapter()).getData().get(0).getFragment().requireView()
                .findViewById(R.id.drama_total_list_ll);
        View parent = list;
        while (!(parent instanceof HomeNestedScrollViewB)) parent = (View) parent.getParent();
        HomeNestedScrollViewB scroll = (HomeNestedScrollViewB) parent;
        assertTrue(list.getTop() > 18); // the drags below run above the list

        // Each drag is a DOWN at y 2 that must not be intercepted, then a MOVE to y 18 (16 pixels
        // down) that must be. Running it twice checks that state left by the first drag does not
        // stop the second.
        for (int drag = 0; drag < 2; drag++) {
            assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 2, 0)));
            assertTrue(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 18, 0)));
        }
    }

    @Test
    public void newUserSuccessDialogClaimOpensThePlayerOrTheWithdrawPage() throws Exception {
        FakeServer.install();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaMainFragment page = new DramaMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Only the drama id (42) is set, since that is what the withdraw branch reports.
        DramaProgress first = new DramaProgress();
        first.gzdpDrama = new DramaInfo();
        first.gzdpDrama.dramaId = 42;
        // Cleared, so the assertion at the end of this branch sees only this claim's navigation.
        ShadowRouter.opened = null;

        // With false, the claim must open the player; the second half of this case uses true and
        // must open the withdraw page instead.
        new StrongNetEarnCallback(page, false).invoke(first, "home");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedPocketSuccessDialog && dialog.isShowing());
        dialog.findViewById(R.id.iv_go).performClick();
        // Runs the main looper for a second, so any delayed dismissal and navigation after the
        // click take place.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(activity, ShadowRouter.opened); // the player, by its hidden route

        List<String> h5Events = new ArrayList<>();
        // The original window is kept, so the finally block can put it back even if the click
        // throws.
        DramaCommonWebView layer = DramaCommonWebView.getInstance();
        FloatWindowController window = layer.getWindow();
        layer.setWindow((FloatWindowController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FloatWindowController.class}, (proxy, method, args) -> {
                    // Records each reportEvent call as its three arguments joined by commas.
                    // Boolean methods return false; everything else returns null.
                    if (method.getName().equals("reportEvent")) h5Events.add(args[0] + "," + args[1] + "," + args[2]);
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        try {
            ShadowRouter.opened = null;
            new StrongNetEarnCallback(page, true).invoke(first, "home");
            dialog.findViewById(R.id.iv_go).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            layer.setWindow(window);
        }
        // Exactly one H5 event, with drama 42 as its third argument, and no router navigation.
        assertEquals(Collections.singletonList("1,1,42"), h5Events); // the withdraw page in the H5 layer
        assertNull(ShadowRouter.opened);
    }

    @Test
    public void aNewUserAdThatDoesNotAnswerInTimeGivesWayToTheRedPocketDialog() throws Exception {
        FakeServer server = FakeServer.install();
        Field adQueue = silenceAdServer();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DramaMainFragment page = new DramaMainFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // fastAdConfig sets a 0.2-second first-ad timeout. With the ad queue silenced, no ad
            // can arrive, so the wait ends only when the page gives up on the ad and shows
            // UnlockDramaDialog.
            server.answer(0, new JSONObject("{configInfo:{},withdrawGuide:1001,firstUnlockAwardStatus:1,"
                    + "fastAdConfig:{firstAdTimeoutSec:0.2}}"));
            FakeServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnlockDramaDialog);
        } finally {
            // Put back in finally, so a failed wait does not leave later cases with a silent ad
            // queue.
            adQueue.set(null, null);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDramaDialog && dialog.isShowing());
    }

    /** A tap on the new-user tip's page beside the centred one opens (after its ad) the tapped Kuaishou drama. */
    @Test
    public void aTapOnANeighbouringNewUserTipPageOpensThatDrama() throws Exception {
        FakeServer server = FakeServer.install();
        Field adQueue = silenceAdServer();
        // Saved so that it can be restored after the case, since this flow can change it.
        Boolean redPocket = UserUtil.INSTANCE.getRedPocketEligible(); // the main flow keeps whether the user is new
        DramaProgress opened;
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DramaMainFragment page = new DramaMainFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // Three recommended dramas, with '102' marked as centre, so the tip pager must open on
            // index 1 (asserted below).
            JSONObject index = new JSONObject("{dramaSourceType:2,withdrawGuide:1002,configInfo:{recommendDramaConfigs:["
                    + "{id:'101'},{id:'102',center:1},{id:'103'}]}}");
            server.answer(0, index);
            page.showNewUserTip(true); // as the red pocket dialog's back press does
            ViewGroup root = (ViewGroup) page.requireView();
            // The tip view is added as the last child of the page's root view.
            FakeServer.waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof NewUserTipView);
            ViewPager2 tips = root.getChildAt(root.getChildCount() - 1).findViewById(R.id.view_pager);
            assertEquals(1, tips.getCurrentItem());
            ((RecyclerView) tips.getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
            FakeServer.idle();
            // The tap at position 2 targets '103'; the drama waiting for the ad to finish is kept
            // as DataCenter's pending callback.
            opened = DataCenter.getInstance().getCallback(); // the drama the ad opens
        } finally {
            adQueue.set(null, null);
            // Cleared, so a later case does not find this case's drama pending.
            DataCenter.getInstance().setPendingCallback(null);
            UserUtil.INSTANCE.setRedPocketEligible(redPocket);
        }
        assertEquals(103, opened.gzksDrama.info.getId());
    }

    /** The welfare and mine tabs' H5 pages come by hidden ARouter paths (ARouter is not started): a blank page here. */
    @Implements(ARouter.class)
    public static class ShadowRouter {
        /**
         * Context passed to the most recent navigation call; cases set it to null before acting.
         */
        static Context opened;

        @Implementation
        protected static ARouter getInstance() {
            // Gives an ARouter object without running ARouter's own setup.
            return Shadow.newInstanceOf(ARouter.class);
        }

        @Implementation
        protected void inject(Object target) {
        }

        @Implementation
        protected Postcard build(String path) {
            // A postcard with the requested path and an empty group.
            return new Postcard(path, "");
        }

        @Implementation
        protected Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
            // Records who navigated and returns a fragment, so tabs and other callers that expect
            // a page get a real one.
            opened = context;
            return new WebPage();
        }
    }

    // A blank page that reuses the welfare fragment's layout, standing in for the H5 pages reached
    // by route.
    public static class WebPage extends LayoutBaseFragment {
        @Override
        protected int layoutResID() {
            return R.layout.gz_drama_fuli_fragment;
        }
    }
}

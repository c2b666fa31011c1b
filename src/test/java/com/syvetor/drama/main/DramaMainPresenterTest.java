package com.syvetor.drama.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.syvetor.drama.FakeServer;
import com.syvetor.drama.fuli.DramaFuliFragment;
import com.syvetor.drama.home.DramaHomeFragmentB;
import com.syvetor.drama.mine.DramaMineFragment;
import com.syvetor.drama.model.ReceiveAwardBean;
import com.syvetor.drama.play.ShadowHiddenColor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The main page's tabs follow the index config: withdraw version 2 with own dramas gives home B, welfare, mine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHiddenColor.class)
public class DramaMainPresenterTest {
    static final String INDEX = "{userMode:'m',lotteryAndLevelWithdrawVersion:2,dramaSourceType:1,configInfo:{}}";

    @Test
    public void buildsTheTabsFromTheIndexConfig() throws Exception {
        FakeServer server = FakeServer.install();
        List<MainTab> tabs = new ArrayList<>();
        DramaMainPresenter presenter = new DramaMainPresenter();
        presenter.setView(new Page(tabs));

        presenter.requestTab();
        server.answer(0, new JSONObject(INDEX));
        FakeServer.waitFor(() -> !tabs.isEmpty());

        assertEquals(3, tabs.size());
        assertTrue(tabs.get(0).getFragment() instanceof DramaHomeFragmentB);
        assertTrue(tabs.get(0).getSelected());
        assertTrue(tabs.get(1).getFragment() instanceof DramaFuliFragment);
        assertTrue(tabs.get(2).getFragment() instanceof DramaMineFragment);
    }

    static class Page implements DramaMainView {
        final List<MainTab> tabs;

        Page(List<MainTab> tabs) {
            this.tabs = tabs;
        }

        @Override public void showTabPage(List<MainTab> mainTabs) { tabs.addAll(mainTabs); }
        @Override public void goToInnerBuyPage(boolean isNewUser) { }
        @Override public void receiveAward(boolean isNewUser, ReceiveAwardBean bean) { }
        @Override public void showFloatWindow() { }
        @Override public void showNewUserRedPocketLoadingView() { }
        @Override public void dismissNewUserRedPocketLoadingView() { }
        @Override public void showNewUserRedPocketDialog() { }
        @Override public void showNewUserTip(boolean show) { }
        @Override public void showNewUserUnLockSuccessTip() { }
    }
}

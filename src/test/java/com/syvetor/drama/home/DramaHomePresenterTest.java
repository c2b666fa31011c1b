/*
 * Drives DramaHomePresenter through a Page view that records only the category lists it is given.
 * Separately, it checks that DramaHomeFragment registers with the default EventBus while added and
 * unregisters once removed. INDEX and drama() are also used by DramaHomeDetailFragmentTest for the
 * same setup.
 */
package com.syvetor.drama.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.drama.FakeServer;
import com.syvetor.drama.datacenter.DramaCategory;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.model.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DramaInfo;

/** Home A lists the dramas by the categories of the server's index config, with excluded ones left out. */
@RunWith(RobolectricTestRunner.class)
public class DramaHomePresenterTest {
    /**
     * Two categories: type 0 'hot' excludes drama '3', and type 1 'love' has no exclusions.
     */
    static final String INDEX = "{configInfo:{dramaTypeConfigs:[{type:0,typeName:'hot',excludeIds:['3']},"
            + "{type:1,typeName:'love'}]}}";

    @Test
    public void listsTheDramasByCategory() throws Exception {
        FakeServer server = FakeServer.install();
        // Trace: 'hot' takes the dramas other than the excluded 3 (1 and 2), so its size is 2;
        // 'love' takes 1 and 3, with 1 first.
        FakeServer.useDramas(Arrays.asList(drama(1, "love"), drama(2, "city"), drama(3, "love")));
        List<DramaCategory> shown = new ArrayList<>();
        DramaHomePresenter presenter = new DramaHomePresenter();
        presenter.setCallback(new Page(shown));

        presenter.requestAllDramaListByHeatTypeForHome();
        server.answer(0, new JSONObject(INDEX));
        // Waiting for a non-empty list is enough, because the callback adds the whole category
        // list in one addAll.
        FakeServer.waitFor(() -> !shown.isEmpty());

        // Categories appear in config order, so index 0 is 'hot' and index 1 is 'love'.
        assertEquals("hot", shown.get(0).getName());
        assertEquals(2, shown.get(0).getDramaList().size());
        assertEquals(1, shown.get(1).getDramaList().get(0).gzdpDrama.dramaId);
        assertEquals(2, shown.get(1).getDramaList().size());
    }

    @Test
    public void aClosedHomePageNoLongerListensForBalanceEvents() throws Exception {
        FakeServer.install();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaHomeFragment home = new DramaHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(home));

        // Removal runs the fragment's teardown, which must drop the EventBus registration.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    /**
     * Builds a DramaInfo with only its id and type set, which is all the category split reads in
     * these cases.
     */
    static DramaInfo drama(long id, String type) {
        DramaInfo drama = new DramaInfo();
        drama.dramaId = id;
        drama.type = type;
        return drama;
    }

    /**
     * Only allDramaListByHeatTypeCallback records anything; the other view callbacks are left
     * empty because no case here checks them.
     */
    static class Page implements DramaHomeView {
        final List<DramaCategory> shown;

        Page(List<DramaCategory> shown) {
            this.shown = shown;
        }

        @Override
        public void allDramaListByHeatTypeCallback(List<DramaCategory> list) {
            shown.addAll(list);
        }

        @Override
        public void balanceInfoCallback(UserInfoResponse.BalanceInfo balanceInfo) {
        }

        @Override
        public void dramaListHistoryCallback(List<? extends DramaProgress> dramaList) {
        }

        @Override
        public void userModeCallback(String userMode) {
        }

        @Override
        public void userBindInfoCallback(String userIconUrl) {
        }

        @Override
        public void userLevelCallback(int userLevel) {
        }
    }
}

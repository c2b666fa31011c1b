/*
 * Shows the "love" category page in a bare FragmentActivity, fed a fake drama list and
 * DramaHomePresenterTest's index config. The cases check the grid's contents and column count, the
 * analytics log lines written while rows scroll into view, and that a detach and reattach rebuilds
 * the grid's adapter. showLovePage is the shared setup: it installs a new server, supplies count
 * "love" dramas, commits the page, answers the index request and waits until the page's list holds
 * every drama.
 */
package com.syvetor.drama.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.FakeServer;
import com.syvetor.drama.R;
import com.syvetor.drama.play.ShadowHiddenColor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DramaInfo;

/** A category page of home A shows that category's dramas in a two-column grid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHiddenColor.class)
public class DramaHomeDetailFragmentTest {
    @Test
    public void showsTheCategorysDramasInTwoColumns() throws Exception {
        FakeServer server = FakeServer.install();
        // Dramas 1 and 3 are "love" and 2 is "city". The index config excludes '3' only from type
        // 0 ('hot'), so the love page should keep 1 and 3, in that order.
        FakeServer.useDramas(Arrays.asList(DramaHomePresenterTest.drama(1, "love"),
                DramaHomePresenterTest.drama(2, "city"), DramaHomePresenterTest.drama(3, "love")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaHomeDetailFragment page = DramaHomeDetailFragment.Companion.newInstance("love");
        // commitNow creates the page's view before the index reply is given.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.answer(0, new JSONObject(DramaHomePresenterTest.INDEX));
        FakeServer.waitFor(() -> page.getMDramaList().size() == 2);

        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The second grid item is drama 3, which confirms that order was kept and 'city' was left
        // out.
        assertEquals(3, page.getMDramaList().get(1).gzdpDrama.dramaId);
    }

    @Test
    public void eachRowScrolledIntoViewReportsItsDramasAlsoOnReusedHolders() throws Exception {
        RecyclerView grid = showLovePage(10).requireView().findViewById(R.id.recycler_view);
        // Counts the existing Sensors log lines first, so only the lines that scrolling causes are
        // measured.
        int before = ShadowLog.getLogsForTag("SA.SensorsDataAPI").size();
        for (int row = 2; row <= 5; row++) { // a row fills the screen; rows 4 and 5 get the holders of rows 1 and 2
            grid.scrollBy(0, grid.getHeight());
            FakeServer.idle();
        }
        // Four scrolled rows of two columns give 8 new lines. Rows 4 and 5 come from reused
        // holders, so they report only if binding, not holder creation, triggers the report.
        assertEquals(before + 8, ShadowLog.getLogsForTag("SA.SensorsDataAPI").size());
    }

    @Test
    public void aRecreatedViewGetsTheListAgain() throws Exception {
        DramaHomeDetailFragment page = showLovePage(2);
        // Detaching destroys the fragment's view and attaching builds a new one; the new
        // RecyclerView must get an adapter with the kept list again.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        FakeServer.idle();

        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        assertNotNull(grid.getAdapter());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /**
     * Ids run from 1 to count, all of type "love", and the 'love' config excludes none of them, so
     * the page ends up with exactly count items.
     */
    private static DramaHomeDetailFragment showLovePage(int count) throws Exception {
        FakeServer server = FakeServer.install();
        List<DramaInfo> dramas = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            dramas.add(DramaHomePresenterTest.drama(id, "love"));
        }
        FakeServer.useDramas(dramas);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaHomeDetailFragment page = DramaHomeDetailFragment.Companion.newInstance("love");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.answer(0, new JSONObject(DramaHomePresenterTest.INDEX));
        FakeServer.waitFor(() -> page.getMDramaList().size() == count);
        return page;
    }
}

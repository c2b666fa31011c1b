package com.syvetor.drama.home;

import static org.junit.Assert.assertEquals;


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

import java.util.Arrays;

/** A category page of home A shows that category's dramas in a two-column grid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHiddenColor.class)
public class DramaHomeDetailFragmentTest {
    @Test
    public void showsTheCategorysDramasInTwoColumns() throws Exception {
        FakeServer server = FakeServer.install();
        FakeServer.useDramas(Arrays.asList(DramaHomePresenterTest.drama(1, "love"),
                DramaHomePresenterTest.drama(2, "city"), DramaHomePresenterTest.drama(3, "love")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaHomeDetailFragment page = DramaHomeDetailFragment.Companion.newInstance("love");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.answer(0, new JSONObject(DramaHomePresenterTest.INDEX));
        FakeServer.waitFor(() -> page.getMDramaList().size() == 2);

        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, page.getMDramaList().get(1).gzdpDrama.dramaId);
    }

}

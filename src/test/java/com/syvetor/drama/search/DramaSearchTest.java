/*
 * Drives the drama search from two sides. The first test seeds FakeServer's catalogue with two
 * dramas and runs DramaSearchPresenter.searchDramaResult. It then answers the pending request,
 * waits for the result callback, binds the results to a DramaSearchAdapter in a laid-out
 * RecyclerView and reads the first row's title. The second test fills a SearchFlowLayout with ten
 * records and adds two more before the main looper runs. It then checks that the child views match
 * the layout's own tag list of ten.
 */
package com.syvetor.drama.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.FakeServer;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.play.ShadowHiddenColor;
import com.syvetor.drama.view.SearchFlowLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DramaInfo;

/**
 * A search runs through the search screen's presenter over the drama catalogue and its result list shows the
 * matching dramas. (The screen itself sets hidden colours, which the stand-in decoder leaves empty, so it is its
 * presenter and list that run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class DramaSearchTest {

    /**
     * Builds a minimal DramaInfo with three episodes; between calls only the id and title change.
     */
    private static DramaInfo drama(long id, String title) {
        DramaInfo drama = new DramaInfo();
        drama.dramaId = id;
        drama.title = title;
        drama.totalEpisodes = 3;
        return drama;
    }

    @Test
    public void searchListsTheMatchingDramas() throws Exception {
        // install returns the handle whose answer call replies to queued requests by their index.
        FakeServer server = FakeServer.install();
        FakeServer.useDramas(Arrays.asList(drama(1, "Moon River"), drama(2, "Sun Rise")));
        // The AtomicReference carries the list out of the callback to the waitFor poll and the
        // asserts.
        AtomicReference<List<? extends DramaProgress>> results = new AtomicReference<>();
        // Only the result callback records anything; the tip, record, all-see and guess-you-like
        // lists are ignored.
        DramaSearchPresenter presenter = new DramaSearchPresenter(new SearchCallback() {
            @Override
            public void searchDramaResultCallback(List<? extends DramaProgress> list) {
                results.set(list);
            }

            @Override
            public void searchDramaTipCallback(List<? extends DramaProgress> list) {
            }

            @Override
            public void searchRecordListCallback(List<String> list) {
            }

            @Override
            public void allSeeDramaListCallback(List<? extends DramaProgress> list) {
            }

            @Override
            public void guestYouLikeDramaListCallback(List<? extends DramaProgress> list) {
            }
        });

        presenter.searchDramaResult("Moon", "");
        // Replies to the first queued request with a userMode field; the result callback is only
        // awaited after this reply.
        server.answer(0, new JSONObject("{userMode:'m1'}"));
        FakeServer.waitFor(() -> results.get() != null);
        // Of "Moon River" and "Sun Rise", only the first contains the query "Moon", so exactly one
        // result is expected.
        assertEquals(1, results.get().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DramaSearchAdapter adapter = new DramaSearchAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // idle runs the work posted by setNewData. measure with zero specs, then layout to 1080 by
        // 1920, makes the RecyclerView create its rows, so getChildAt(0) exists.
        adapter.setNewData(results.get());
        FakeServer.idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        TextView title = list.getChildAt(0).findViewById(R.id.id_item_title_tv);
        assertEquals("Moon River", title.getText().toString());
    }

    @Test
    @Config(shadows = ShadowHiddenColor.class)
    public void twoRecordsAddedBeforeTheViewsCatchUpShowTheTenLatestInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchFlowLayout records = new SearchFlowLayout(activity);
        activity.setContentView(records);
        // Ten records reach the count asserted below, so each later addTag has to push an older
        // one out.
        records.setTags(Arrays.asList("r0", "r1", "r2", "r3", "r4", "r5", "r6", "r7", "r8", "r9"));
        FakeServer.idle();

        // Both adds happen before idle, so any view updates they post run together afterwards,
        // which is the case the views must survive.
        records.addTag("new1");
        records.addTag("new2");
        FakeServer.idle();

        List<String> shown = new ArrayList<>();
        // Collects each child's text in child order so it can be compared element by element with
        // getTagList.
        for (int i = 0; i < records.getChildCount(); i++) {
            shown.add(((TextView) records.getChildAt(i)).getText().toString());
        }
        assertEquals(10, records.getTagList().size());
        assertEquals(records.getTagList(), shown);
    }
}

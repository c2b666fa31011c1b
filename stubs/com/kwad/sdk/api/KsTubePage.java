// Stand-in for the Kuaishou content SDK's drama (tube) page `com.kwad.sdk.api.KsTubePage`, which no registry serves.
// Content class only (KsLoadManager.loadTubePage, an ad-SDK class, makes it with `new KsTubePage(posId, param)`).
// No network: dramas are made from the request (pages of a local catalogue, or the ids asked for), with the free and
// unlock episode counts that the project's KSTubeParam hands in.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import java.util.ArrayList;
import java.util.List;

public class KsTubePage {
    /** How many series the local catalogue holds (ids 1..CATALOGUE_SIZE). */
    static final int CATALOGUE_SIZE = 60;

    /** Hears a series picked on the page. */
    public interface PageInteractListener {
        void onTubeClick(KSTubeChannelData data);
    }

    private final long posId;
    private final KSTubeParam param;
    private final ListFragment fragment = new ListFragment();
    private PageInteractListener interactListener;

    public KsTubePage(long posId, KSTubeParam param) {
        this.posId = posId;
        this.param = param != null ? param : KSTubeParam.obtain();
        this.fragment.page = this;
    }

    KSTubeChannelData makeTube(long tubeId) {
        KSTubeChannelData data = new KSTubeChannelData();
        data.tubeId = tubeId;
        data.tubeName = "Series " + tubeId;
        data.authorId = posId;
        data.authorName = "Author " + posId;
        data.totalEpisodeCount = 10 + (int) (tubeId % 41);
        data.playCount = tubeId * 1000;
        data.isFinished = tubeId % 2 == 0;
        data.freeEpisodeCount = param.freeEpisodeCount;
        data.unlockEpisodeCount = param.unlockEpisodeCount;
        return data;
    }

    public void requestTube(int page, int count, KSTubeLoadListener listener) {
        KSTubeResult result = new KSTubeResult();
        result.tubeList = new ArrayList<>();
        long from = (long) (Math.max(page, 1) - 1) * count + 1;
        long to = Math.min((long) Math.max(page, 1) * count, CATALOGUE_SIZE);
        for (long id = from; id <= to; id++) {
            result.tubeList.add(makeTube(id));
        }
        result.hasMore = to < CATALOGUE_SIZE;
        listener.onSuccess(result);
    }

    public void requestTube(List<Long> ids, KSTubeLoadListener listener) {
        if (ids == null || ids.isEmpty()) {
            listener.onError(40001, "no tube id");
            return;
        }
        KSTubeResult result = new KSTubeResult();
        result.tubeList = new ArrayList<>();
        for (Long id : ids) {
            if (id != null && id > 0) {
                result.tubeList.add(makeTube(id));
            }
        }
        listener.onSuccess(result);
    }

    /** The player page of one series; the channel data is the one this page answered. */
    public KsContentPage loadTubeContentPage(Object channelData) {
        KSTubeChannelData data = channelData instanceof KSTubeChannelData
                ? (KSTubeChannelData) channelData : makeTube(1);
        return new KsContentPage(data);
    }

    public void setPageInteractListener(PageInteractListener listener) {
        this.interactListener = listener;
    }

    void click(KSTubeChannelData data) {
        if (interactListener != null) {
            interactListener.onTubeClick(data);
        }
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** The series list: one row per series of the first page; a tap picks it. */
    public static class ListFragment extends Fragment {
        KsTubePage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            if (page != null) {
                page.requestTube(1, 20, new KSTubeLoadListener() {
                    @Override
                    public void onSuccess(KSTubeResult result) {
                        for (final KSTubeChannelData data : result.tubeList) {
                            TextView row = new TextView(list.getContext());
                            row.setText(data.tubeName);
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    page.click(data);
                                }
                            });
                            list.addView(row);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }
            return list;
        }
    }
}

// Stand-in for the Pangle content SDK's draw (vertical video) feed widget (made by `createDraw`), which no registry serves.
// A plain view paging through videos made from the request: refresh finish, then page change and play for each page.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

final class DPDrawWidget implements IDPWidget {
    /** How many videos one refresh of the feed holds. */
    static final int PAGE_COUNT = 20;

    private final DPWidgetDrawParams params;
    private final FeedFragment fragment = new FeedFragment();
    private int page = -1;
    private boolean destroyed;

    DPDrawWidget(DPWidgetDrawParams params) {
        this.params = params;
        this.fragment.widget = this;
    }

    private Map<String, Object> map(int position) {
        Map<String, Object> map = new HashMap<>();
        // In this stub, group_id is built from the content type, channel type and position: type
        // 1, channel 2 and position 5 give 1*1000 + 2*100 + 5 = 1205. The SDK reports the id of
        // the real video instead.
        map.put("group_id", (long) params.drawContentType * 1000 + params.drawChannelType * 100 + position);
        map.put("title", "Video " + (position + 1));
        map.put("position", position);
        return map;
    }

    void start() {
        if (params.listener != null) {
            params.listener.onDPRefreshFinish();
        }
        if (page < 0) {
            setCurrentPage(0);
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getCurrentDramaIndex() {
        return page;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        setCurrentPage(index);
    }

    @Override
    public void setCurrentPage(int position) {
        if (destroyed || position < 0 || position >= PAGE_COUNT || position == page) {
            return;
        }
        if (page >= 0 && params.listener != null) {
            params.listener.onDPVideoOver(map(page));
        }
        page = position;
        fragment.show("Video " + (position + 1) + " / " + PAGE_COUNT);
        if (params.listener != null) {
            Map<String, Object> map = map(position);
            params.listener.onDPPageChange(position, map);
            params.listener.onDPVideoPlay(map);
        }
    }

    @Override
    public void refresh() {
        page = -1;
        start();
    }

    @Override
    public void backRefresh() {
        refresh();
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    @Override
    public void scrollToTop() {
        setCurrentPage(0);
    }

    /**
     * This does nothing in this stub, because no video plays. The SDK's feed seeks its playing
     * video.
     */
    @Override
    public void seekTo(long position) {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    /** The feed's view: one line telling which video plays. */
    public static class FeedFragment extends Fragment {
        DPDrawWidget widget;
        private TextView text;
        private String line = "";

        void show(String line) {
            this.line = line;
            if (text != null) {
                text.setText(line);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            text = new TextView(inflater.getContext());
            text.setText(line);
            return text;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (widget != null) {
                widget.start();
            }
        }
    }
}

// Stand-in for the Pangle content SDK's news feed widget (made by `createNewsTabs` / `createNewsOneTab`), which no
// registry serves. A plain list of items made from the request (the channel category); each refresh reports
// start, the filter, an in-feed ad request and show, and finish; a tap on an item reports the item click.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPNewsWidget implements IDPWidget {
    /** How many items one refresh brings. */
    static final int PAGE_COUNT = 10;

    private final DPWidgetNewsParams params;
    private final String category;
    private final NewsFragment fragment = new NewsFragment();
    private final List<Map<String, Object>> items = new ArrayList<>();
    private int refreshCount;

    DPNewsWidget(DPWidgetNewsParams params, String category) {
        this.params = params;
        this.category = category == null ? "all" : category;
        this.fragment.widget = this;
    }

    List<Map<String, Object>> getItems() {
        return items;
    }

    @Override
    public void refresh() {
        IDPNewsListener listener = params.listener;
        if (listener != null) {
            listener.onDPRefreshStart();
        }
        refreshCount++;
        // Items are made up here, ten per refresh, with titles and URLs built from the category
        // and refresh count, instead of news fetched by the Pangle SDK.
        List<Map<String, Object>> fresh = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("group_id", (long) refreshCount * 1000 + i);
            item.put("category_name", category);
            item.put("title", category + " news " + refreshCount + "-" + (i + 1));
            item.put("url", "https://news.invalid/" + category + "/" + refreshCount + "/" + (i + 1));
            fresh.add(item);
        }
        List<Long> dropped = listener != null ? listener.onDPNewsFilter(fresh) : null;
        items.clear();
        for (Map<String, Object> item : fresh) {
            if (dropped == null || !dropped.contains(item.get("group_id"))) {
                items.add(item);
            }
        }
        // The ad request always succeeds and shows at once in this stub, whereas the SDK's in-feed
        // ad request goes out over the network and can fail.
        if (params.adListener != null) {
            Map<String, Object> ad = new HashMap<>();
            ad.put("ad_id", category + "-ad-" + refreshCount);
            ad.put("category_name", category);
            params.adListener.onDPAdRequest(ad);
            params.adListener.onDPAdRequestSuccess(ad);
            params.adListener.onDPAdShow(ad);
        }
        fragment.bind(items);
        if (listener != null) {
            listener.onDPRefreshFinish();
        }
    }

    void click(Map<String, Object> item) {
        if (params.listener != null) {
            params.listener.onDPNewsItemClick(item);
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getCurrentDramaIndex() {
        return 0;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
    }

    @Override
    public void setCurrentPage(int page) {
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
        if (params.listener != null) {
            params.listener.onDPNewsScrollTop(new HashMap<String, Object>());
        }
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public void destroy() {
        items.clear();
    }

    /** The feed's view: one line per item. */
    public static class NewsFragment extends Fragment {
        DPNewsWidget widget;
        private LinearLayout list;

        void bind(List<Map<String, Object>> items) {
            if (list == null) {
                return;
            }
            list.removeAllViews();
            for (final Map<String, Object> item : items) {
                TextView row = new TextView(list.getContext());
                row.setText(String.valueOf(item.get("title")));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        widget.click(item);
                    }
                });
                list.addView(row);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            return list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (widget != null) {
                widget.refresh();
            }
        }
    }
}

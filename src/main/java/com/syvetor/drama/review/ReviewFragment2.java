/*
 * Builds a two-page review screen where a RecyclerView laid out as a one-row grid serves as the
 * tab bar for a ViewPager. The tabs list is shared state: each TabItem carries its page fragment,
 * title, two icon resources and a mutable selected flag, and the same items feed both the tab
 * adapter and the pager adapter. Tapping a tab calls setCurrentItem, which resumes or pauses the
 * first CSJVideoFragment among the pages, moves the pager, then flips selected flags through
 * refreshTabUI so only changed rows rebind. initData must run after initView because it uses the
 * two views that method finds.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.adapter.TabInfo;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.StatusBarUtils2;

@Route(path = "/Drama/ReviewFragment2")
public class ReviewFragment2 extends LayoutBaseFragment {
    private RecyclerView rlTab;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;

    /**
     * Order matters: a list index is both the tab row position and the pager page index.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();
    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;

    @Override
    protected int layoutResID() {
        return R.layout.video_fragment_audit_review_2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils2.setLightStatusBar(getHostActivity());
        initView(view);
        initData();
    }

    private void initData(){
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        // Clearing keeps a later onViewCreated on the same fragment instance from appending
        // duplicate tabs to this retained list.
        tabs.clear();

        // Both pages are built through ARouter with route paths and argument keys from
        // StringDecoder; the second also receives a host-based string and one boolean.
        LayoutBaseFragment firstFragment =
                (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .navigation();
        TabItem tab1 = new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), firstFragment);
        tab1.selectedIconRes = R.drawable.review2_tab_look_sj_select;
        tab1.unselectedIconRes = R.drawable.review2_tab_look_sj_unselect;

        tabs.add(tab1);

        LayoutBaseFragment secondFragment =
                (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getHost(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                        .navigation();

        TabItem tab2 = new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), secondFragment);
        tab2.selectedIconRes = R.drawable.review2_tab_look_wd_select;
        tab2.unselectedIconRes = R.drawable.review2_tab_look_wd_unselect;

        tabs.add(tab2);

        // One span per tab, so the two tabs share the row in equal columns; it is created after
        // both tabs are added because tabs.size() sets the span count.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), tabs.size());
        rlTab.setLayoutManager(layoutManager);

        // equals compares every field, selected included, so the callback treats an item whose
        // selection changed as a different item. On this first load the adapter starts with an
        // empty list, so every tab is inserted.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            protected boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            protected boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });

        // Built from the same tabs list, so tab position i and page i refer to one TabItem.
        CommonFragmentAdapter adapter = new CommonFragmentAdapter<TabItem<LayoutBaseFragment>>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        // With two tabs the limit is 1, keeping both pages in memory while switching.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        // All three callbacks are empty, so a swipe changes the page without calling
        // setCurrentItem; tab highlight and video state are updated only from tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });
        // Selects the first tab at start, which also resumes the first page when it is a
        // CSJVideoFragment.
        setCurrentItem(0);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    /**
     * Binds one tab row: the title, a text colour chosen by the selected flag, and the matching
     * selected or unselected icon.
     */
    private static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_2_tab, new ArrayList<>());
        }

        /**
         * Handles rebinds that carry payloads by redrawing the whole row, the same as convert, so
         * the row looks the same whichever bind path runs.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.tabTitle);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TabItem item) {
            helper.setText(R.id.tv_tab_text, item.tabTitle);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // both colour strings must be in a form it accepts.
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }
    }

    /**
     * Adapts one tab to TabInfo for CommonFragmentAdapter, which takes each page's title and
     * fragment from title and getFragment.
     */
    private static final class TabItem<T extends BaseFragment> implements TabInfo {
        public final String tabTitle;
        private final T fragment;
        @DrawableRes
        public int selectedIconRes;
        @DrawableRes
        public int unselectedIconRes;
        /**
         * The only field changed after setup: refreshTabUI writes it and the adapter reads it on
         * each bind.
         */
        public boolean selected;

        public TabItem(String tabTitle, T fragment) {
            this.tabTitle = tabTitle;
            this.fragment = fragment;
        }

        @Override
        public String title() {
            return tabTitle;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        /**
         * Includes the mutable selected flag, so the same tab compares unequal before and after a
         * selection change; hashCode uses the same five fields to stay consistent with it.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabItem<?> tabItem = (TabItem<?>) o;
            return selectedIconRes == tabItem.selectedIconRes &&
                    unselectedIconRes == tabItem.unselectedIconRes &&
                    selected == tabItem.selected &&
                    Objects.equals(tabTitle, tabItem.tabTitle) &&
                    Objects.equals(fragment, tabItem.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(tabTitle, fragment, selectedIconRes, unselectedIconRes, selected);
        }
    }

    /**
     * Touches only rows whose flag must change: going from 0 to 1 clears tab 0, sets tab 1 and
     * issues two item changes, while reselecting the current tab issues none.
     */
    private void refreshTabUI(int index) {
        for (int i = 0; i < this.tabs.size(); i++) {
            if (i == index) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else if (tabs.get(i).selected) {
                tabs.get(i).selected = false;
                tabAdapter.notifyItemChanged(i, null);
            }
        }
    }

    /**
     * Video first, then the page, then the tab bar. The video step stops at the first
     * CSJVideoFragment found, resuming it when its index equals the target and pausing it
     * otherwise. For example, with the video at 0 and a tap on tab 1 it is paused.
     */
    private void setCurrentItem(int index) {

        // only the first video tab is resumed or paused
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment fragment = tabs.get(i).fragment;
            if (fragment instanceof CSJVideoFragment) {
                if (index == i) {
                    ((CSJVideoFragment) fragment).onVideoResume();
                } else {
                    ((CSJVideoFragment) fragment).onVideoPause();
                }
                break;
            }
        }
        // Runs before refreshTabUI, so the highlight is updated after the pager has been told to
        // move.
        viewPager.setCurrentItem(index);
        refreshTabUI(index);
    }
}

/*
 * Builds a screen with a row of icon tabs above a ViewPager, where each tab shows one child
 * fragment. The same tabs list feeds both the RecyclerView tab adapter and the pager's fragment
 * adapter, so a list index is at once a tab cell position and a page index. Each TabItem stores
 * its own selected flag. setCurrentItem moves the pager and then refreshTabUI flips those flags
 * and rebinds the affected cells. onViewCreated must look up the views before initData wires
 * adapters to them.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvetor.basis.base.adapter.Tab;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdConfigConstants;
import unnamed.DeviceBrandUtils;
import unnamed.StatusBarUtils2;

@Route(path = "/Drama/ReviewFragment3")
public class ReviewFragment3 extends LayoutBaseFragment {
    private ViewPager viewPager;
    private RecyclerView rlTab;
    /**
     * Shared by the tab adapter and the fragment pager adapter, so it must keep one entry per
     * page, in page order.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    /**
     * Never assigned or read in this class; the tab adapter's setNewDiffData does the diffing
     * instead.
     */
    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;

    /**
     * Rebuilds the tab list from scratch, so calling it again does not duplicate tabs. Four tabs
     * are always added. The news tab is added only when its condition holds, giving 4 or 5 tabs.
     */
    private void initData() {
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        tabs.clear();
        {
            // Builds the child fragment through an ARouter route and passes it a URL built from
            // NetUtils' base URL plus a suffix, and two boolean extras. The cast assumes the route
            // resolves to a LayoutBaseFragment.
            LayoutBaseFragment tqFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).navigation();
            TabItem<LayoutBaseFragment> tabItem = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), tqFragment);
            tabItem.selectedIcon = R.drawable.review2_tab_look_tq_select;
            tabItem.unselectedIcon = R.drawable.review2_tab_look_tq_unselect;
            tabs.add(tabItem);
        }
        {
            LayoutBaseFragment ysFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).navigation();
            TabItem<LayoutBaseFragment> tabItem = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), ysFragment);
            tabItem.selectedIcon = R.drawable.review2_tab_look_ys_select;
            tabItem.unselectedIcon = R.drawable.review2_tab_look_ys_unselect;
            tabs.add(tabItem);
        }
        // The news tab needs a non-empty AdConfigConstants.baiduNewsConfig, and the device must
        // match neither DeviceBrandUtils brand group.
        if (!TextUtils.isEmpty(AdConfigConstants.baiduNewsConfig) && !DeviceBrandUtils.matchesBrandGroupA(getContext()) && !DeviceBrandUtils.matchesBrandGroupB(getContext())) {
            TabItem<LayoutBaseFragment> tabItem = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment.newInstance(true));
            tabItem.selectedIcon = R.drawable.review2_tab_look_sj_select;
            tabItem.unselectedIcon = R.drawable.review2_tab_look_sj_unselect;
            tabs.add(tabItem);
        }
        {
            LayoutBaseFragment mwFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).navigation();
            TabItem<LayoutBaseFragment> tabItem = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), mwFragment);
            tabItem.selectedIcon = R.drawable.review2_tab_look_mw_select;
            tabItem.unselectedIcon = R.drawable.review2_tab_look_mw_unselect;
            tabs.add(tabItem);
        }
        {
            LayoutBaseFragment wdFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).navigation();
            TabItem<LayoutBaseFragment> tabItem = new TabItem<>(StringDecoder.decode(new byte[]{}, new byte[]{}), wdFragment);
            tabItem.selectedIcon = R.drawable.review2_tab_look_wd_select;
            tabItem.unselectedIcon = R.drawable.review2_tab_look_wd_unselect;
            tabs.add(tabItem);
        }
        // The span count equals the tab count, so all tabs share one row equally; with the news
        // tab that makes 5 columns, without it 4.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // Both callbacks compare with equals, which covers every field, including the mutable
        // selected flag and the fragment reference.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            protected boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> item1, @NonNull TabItem<LayoutBaseFragment> item2) {
                return item1.equals(item2);
            }

            @Override
            protected boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> item1, @NonNull TabItem<LayoutBaseFragment> item2) {
                return item1.equals(item2);
            }
        });

        // Receives the same list object as the tab adapter, so pages and tabs stay aligned by
        // index.
        CommonFragmentAdapter commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(commonFragmentAdapter);
        // Keeps every page other than the current one alive; with 5 tabs the limit is 4, so
        // switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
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

        // Tapping a tab cell uses its adapter position directly as the page index.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // Every TabItem starts with selected false, so this call marks tab 0 and rebinds it,
        // giving the first draw of the highlight.
        setCurrentItem(0);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    /**
     * Only cells whose flag actually changes are notified. Example: with tab 0 selected and
     * position 2, tab 0 is cleared and rebound and tab 2 is set and rebound, while the other cells
     * are untouched. A null payload makes RecyclerView treat each notify as a full change.
     */
    private void refreshTabUI(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i, null);
                }
                continue;
            }
            if (tabs.get(i).selected) {
                tabs.get(i).selected = false;
                tabAdapter.notifyItemChanged(i, null);
            }
        }
    }

    /**
     * Moves the pager first, then updates the tab highlight. An out-of-range position matches no
     * tab in refreshTabUI, so every selected flag is cleared.
     */
    private void setCurrentItem(final int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_fragment_audit_review_3;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils2.setLightStatusBar(getHostActivity());
        initView(view);
        // Runs after initView because initData uses viewPager and rlTab right away.
        initData();
    }

    /**
     * Implements Tab so that CommonFragmentAdapter can read each page's title and fragment. The
     * icon fields and selected are mutable, while the title and fragment are fixed at
     * construction.
     */
    private static final class TabItem<T extends BaseFragment> implements Tab {
        public final String tabTitle;
        @DrawableRes
        public int selectedIcon;
        @DrawableRes
        public int unselectedIcon;
        public boolean selected;
        private final T fragment;

        public TabItem(String title, T fragment) {
            tabTitle = title;
            this.fragment = fragment;
        }

        /**
         * Compares all five fields. Because selected is part of the comparison, the same tab
         * before and after a selection change is not equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabItem<?> tabItem = (TabItem<?>) o;
            return selectedIcon == tabItem.selectedIcon &&
                    unselectedIcon == tabItem.unselectedIcon &&
                    selected == tabItem.selected &&
                    Objects.equals(tabTitle, tabItem.tabTitle) &&
                    Objects.equals(fragment, tabItem.fragment);
        }

        /**
         * Includes selected, so an item's hash changes whenever its selection toggles. Do not keep
         * these items in hash-based collections across a selection change.
         */
        @Override
        public int hashCode() {
            return Objects.hash(tabTitle, fragment, selectedIcon, unselectedIcon, selected);
        }

        @Override
        public String title() {
            return tabTitle;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

    }

    private static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_3_tab, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TabItem item) {
            helper.setText(R.id.tv_tab_text, item.tabTitle);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }

        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.tabTitle);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }
    }
}

/*
 * Builds a tabbed screen in which a ViewPager of child fragments is driven by a one-row
 * RecyclerView grid of tab buttons. initData assembles a list of TabInfo entries and feeds that
 * same list to both the tab adapter and the pager adapter, so the tab at index i matches page i.
 * The list holds three or four entries, because one tab depends on device brand and config checks.
 * Tapping a tab goes through setCurrentItem, which moves the pager and flips the selected flags
 * that choose each tab's icon and text color. onViewCreated must call initView before initData,
 * because initData uses the views that initView looks up.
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

/**
 * Registers the fragment under this ARouter path so other code can build it by path.
 */
@Route(path = "/Drama/ReviewFragment4")
public class ReviewFragment4 extends LayoutBaseFragment {

    private ViewPager viewPager;
    private RecyclerView rl_tab;
    private TabAdapter tabAdapter;

    /**
     * The single shared state: the tab adapter, the pager adapter and refreshTabUI all index into
     * this list, and its order decides page order.
     */
    private List<TabInfo<LayoutBaseFragment>> tabs = new ArrayList<>();

    private AsyncListDiffer<TabInfo<LayoutBaseFragment>> diffUtil;

    @Override
    protected int layoutResID() {
        // The layout must contain the viewPager and rl_tab ids that initView looks up.
        return R.layout.video_fragment_audit_review_4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StatusBarUtils2.setLightStatusBar(getHostActivity());


        // Must run first, since initData dereferences viewPager and rl_tab.
        initView(view);

        initData();

    }


    private void initView(View view) {

        viewPager = view.findViewById(R.id.viewPager);
        rl_tab = view.findViewById(R.id.rl_tab);


    }


    private void initData() {
        tabAdapter = new TabAdapter();
        rl_tab.setAdapter(tabAdapter);
        // onViewCreated can run again when the view is recreated while this instance and its field
        // survive; clearing keeps tabs from being appended twice.
        tabs.clear();


        // For a fragment route, navigation() returns a fragment instance, here given a URL made
        // from the debug- or release-dependent base URL plus a path, and two boolean extras. The
        // cast throws ClassCastException if the target is not a LayoutBaseFragment.
        LayoutBaseFragment tabXiaoShuoFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .navigation();
        TabInfo tabInfo = new TabInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), tabXiaoShuoFragment);
        tabInfo.selectedIconRes = R.drawable.review4_topic_sel;
        tabInfo.normalIconRes = R.drawable.review4_topic_nor;
        tabs.add(tabInfo);


        // The news tab is added only when brand group A does not match and the hide-channel check
        // is false. The tab count is therefore three or four, and the indexes of the later tabs
        // shift by one.
        if (!DeviceBrandUtils.matchesBrandGroupA(getContext()) && !isKsdjZiXunHideChannel()) {

            TabInfo newsTab = new TabInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment4.newInstance());
            newsTab.selectedIconRes = R.drawable.review4_new_sel;
            newsTab.normalIconRes = R.drawable.review4_new_nor;
            tabs.add(newsTab);

        }


        // Built the same way as the first tab, with the same boolean extras.
        LayoutBaseFragment tabXiaoShuoFragment2 = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .navigation();
        TabInfo tabInfo1 = new TabInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), tabXiaoShuoFragment2);
        tabInfo1.selectedIconRes = R.drawable.review4_text_sel;
        tabInfo1.normalIconRes = R.drawable.review4_text_nor;
        tabs.add(tabInfo1);


        // The two boolean extras are the reverse of the two earlier web tabs: true, then false.
        LayoutBaseFragment personalFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabInfo personalTab = new TabInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), personalFragment);
        personalTab.selectedIconRes = R.drawable.review4_mine_sel;
        personalTab.normalIconRes = R.drawable.review4_mine_nor;
        tabs.add(personalTab);

        // The span count equals the number of tabs, so every tab shares one row evenly; for
        // example, four tabs give four columns. It must be set after the list is complete.
        rl_tab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // Both callbacks use TabInfo.equals, which includes the mutable selected flag, so a tab
        // whose selection changed counts as a different item.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabInfo<LayoutBaseFragment>>(tabs) {
            @Override
            protected boolean areItemsTheSame(@NonNull TabInfo<LayoutBaseFragment> oldItem, @NonNull TabInfo<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            protected boolean areContentsTheSame(@NonNull TabInfo<LayoutBaseFragment> oldItem, @NonNull TabInfo<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });

        // Reads the same list, so pager page i is the fragment of tab row i.
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        // With four tabs the limit is 3, and with three tabs it is 2. Every page stays alive, so
        // switching tabs never destroys a child fragment.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        // The callbacks are empty, so swiping pages leaves the tab highlight as it is; only
        // setCurrentItem updates it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row position in the grid is also the pager index.
                setCurrentItem(position);
            }
        });


        // Marks the first tab selected and shows its page on first display.
        setCurrentItem(0);
    }


    /**
     * True only when the config value equals the decoded constant and the device matches any one
     * of brand groups B, A, E or D.
     */
    private boolean isKsdjZiXunHideChannel() {
        return AdConfigConstants.configValue43.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && (DeviceBrandUtils.matchesBrandGroupB(getContext()) ||
                DeviceBrandUtils.matchesBrandGroupA(getContext()) ||
                DeviceBrandUtils.matchesBrandGroupE(getContext()) ||
                DeviceBrandUtils.matchesBrandGroupD(getContext())
        );
    }


    private void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
        refreshTabUI(index);
    }


    /**
     * Only tabs whose flag actually changes are rebound; for example, moving from 0 to 2 notifies
     * rows 0 and 2 and leaves the others alone. A null payload makes RecyclerView do a full
     * rebind.
     */
    private void refreshTabUI(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {//选中的tab
                if (tabs.get(i).selected == false) {
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else {
                if (tabs.get(i).selected == true) {
                    tabs.get(i).selected = false;
                    tabAdapter.notifyItemChanged(i, null);
                }
            }
        }
    }


    /**
     * Renders each tab's title, and picks its text color and icon from the selected flag.
     */
    private static final class TabAdapter extends BaseQuickAdapter<TabInfo<LayoutBaseFragment>, BaseViewHolder> {
        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_4_tab, new ArrayList<>());
        }

        /**
         * Applies the same binding as convert when the bind arrives with payloads.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, TabInfo<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);

            int tvTab = R.id.tv_tab_text;
            helper.setText(tvTab, item.title);
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // valid color.
            helper.setTextColor(tvTab, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.normalIconRes);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TabInfo item) {
            int tvTab = R.id.tv_tab_text;
            helper.setText(tvTab, item.title);
            helper.setTextColor(tvTab, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.normalIconRes);
        }
    }


    /**
     * Pairs a title and icons with a fragment. Because equals and hashCode include selected, the
     * hash changes whenever the tab is toggled, so a tab must not be kept in a hash-based
     * collection across toggles.
     */
    private static final class TabInfo<T extends BaseFragment> implements Tab {

        public final String title;

        public boolean selected;

        @DrawableRes
        public int selectedIconRes;

        @DrawableRes
        public int normalIconRes;

        private final T fragment;

        public TabInfo(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        /**
         * Equal only when all five fields match; the fragments are compared with their own equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabInfo<?> tabInfo = (TabInfo<?>) o;
            return selectedIconRes == tabInfo.selectedIconRes &&
                    normalIconRes == tabInfo.normalIconRes &&
                    selected == tabInfo.selected &&
                    Objects.equals(title, tabInfo.title) &&
                    Objects.equals(fragment, tabInfo.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIconRes, normalIconRes, selected);
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }
    }

}

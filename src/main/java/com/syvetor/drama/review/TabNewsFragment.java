/*
 * Hosts a row of news tabs above a ViewPager. The constructor fills GREEN_TABS with eleven
 * title/channel pairs. Each time the view is created, onViewCreated copies them into SHOW_TABS,
 * gives each one a new TabNewsItemFragment for its channel, and hands that list to
 * TabPagerAdapter. The adapter then supplies those prebuilt fragments and their titles to the
 * pager and the TabLayout. The boolean passed to the factory decides whether a status bar spacer
 * is resized at the top.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarUtils2;

public class TabNewsFragment extends LayoutBaseFragment {

    private ViewPager viewPager;
    private TabLayout newTopTab;

    /**
     * Fixed tab catalogue, built once per fragment instance; SHOW_TABS is the working copy rebuilt
     * from it on every view creation and shared by reference with the adapter.
     */
    private final List<TabItem> GREEN_TABS = new ArrayList<>();
    private final List<TabItem> SHOW_TABS = new ArrayList<>();

    /**
     * Adds eleven tabs in display order; each TabItem has no fragment until onViewCreated assigns
     * one.
     */
    public TabNewsFragment() {
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Defaults to false, so the status bar spacer keeps its layout height.
     */
    public static TabNewsFragment newInstance() {
        return newInstance(false);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);
        View v_divider = view.findViewById(R.id.v_divider);
        Bundle arguments = getArguments();
        // Missing arguments or a false flag skip the resizing entirely, and the default of false
        // applies when the key is absent.
        if (arguments != null && getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            View sView = view.findViewById(R.id.status_bar);
            // The status bar height is written directly into the spacer view's existing
            // LayoutParams object.
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams layoutParams = sView.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }
        v_divider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        // Clearing first keeps the list at the catalogue size when the view is recreated;
        // otherwise another eleven entries would be appended.
        SHOW_TABS.clear();
        SHOW_TABS.addAll(GREEN_TABS);
        for (int tabNum = 0; tabNum < SHOW_TABS.size(); tabNum++) {
            TabItem tabItem = SHOW_TABS.get(tabNum);
            // Each view creation makes a new child fragment per tab, replacing any left from an
            // earlier view, and always requests a refresh.
            tabItem.fragment = TabNewsItemFragment.newInstance(tabItem.channel, true);
        }

        // The adapter keeps the SHOW_TABS reference itself, so its count and items follow that
        // list.
        TabPagerAdapter adapter = new TabPagerAdapter(this, SHOW_TABS);
        viewPager.setAdapter(adapter);
        // Binding after setAdapter lets the TabLayout build one tab per page from getPageTitle.
        newTopTab.setupWithViewPager(viewPager);
    }

    /**
     * The flag is stored in the arguments bundle so it survives the system recreating the
     * fragment.
     */
    public static TabNewsFragment newInstance(boolean topMarginStatusBar) {

        TabNewsFragment fragment = new TabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), topMarginStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Using the child fragment manager ties the page fragments to this fragment's lifecycle rather
     * than to the activity's.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<TabItem> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment, List<TabItem> tabs) {
            super(fragment.getChildFragmentManager());
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in onViewCreated instead of creating one; if a TabItem's
            // fragment was never assigned, this returns null.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }


        public List<TabItem> getTabs() {
            return tabs;
        }
    }

    /**
     * Pairs a page title with the channel passed to TabNewsItemFragment; the fragment field is
     * filled in by onViewCreated.
     */
    public static class TabItem {
        public String title;
        public String channel;
        public Fragment fragment;

        public TabItem(String title, String channle) {
            this.title = title;
            this.channel = channle;
        }
    }
}

/*
 * Builds a tabbed pager screen on the _4 layout from a tab list that the content component loads
 * once the view exists. A boolean set by newInstance decides whether the status bar spacer takes
 * the bar's height. onViewCreated sends a key and the current config value to loadTabList, with
 * onTabListLoaded as the callback. That callback turns each entry into a TabInfo holding a title,
 * a channel and an item fragment, then binds the list through TabPagerAdapter and links the tab
 * row to the pager.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.flags.bean.VersionItem;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import com.syvetor.basis.utils.ConfigManager;
import unnamed.StatusBarUtils2;

public class TabBaiduNewsFragment4 extends LayoutBaseFragment {
    private ViewPager viewPager;
    private TabLayout newTopTab;

    /**
     * The adapter keeps this exact list, so it reflects whatever onTabListLoaded puts here.
     */
    private final List<TabInfo> SHOW_TABS = new ArrayList<>();

    /**
     * Delegates with false, leaving the status bar spacer at its layout height.
     */
    public static TabBaiduNewsFragment4 newInstance() {
        return newInstance(false);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout_4;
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
        View vDivider = view.findViewById(R.id.v_divider);
        // The spacer is resized only if the arguments exist and their flag is true.
        if (getArguments()!=null && getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),false)){
            view.findViewById(R.id.status_bar).getLayoutParams().height = StatusBarUtils2.getStatusBarHeight(getActivity());
        }
        vDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        // The tab list is requested here and delivered to onTabListLoaded with the parsed entries
        // still to be built.
        VersionItem versionItem = new VersionItem();
        versionItem.key= StringDecoder.decode(new byte[]{}, new byte[]{});
        versionItem.value= ConfigManager.getInstance().getConfig().getValue();
        ComponentManager.Companion.getInstance().getContentComponent().loadTabList(getContext(), versionItem, this::onTabListLoaded);
    }

    /**
     * Storing the flag in the arguments rather than a field lets it survive fragment recreation.
     */
    public static TabBaiduNewsFragment4 newInstance(boolean marginStatusBar) {
        TabBaiduNewsFragment4 mv = new TabBaiduNewsFragment4();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),marginStatusBar);
        mv.setArguments(bundle);
        return mv;
    }

    // Each entry holds a tab title and its channel joined by a separator
    public Unit onTabListLoaded(List<String> list) {
        // A null result is ignored. Otherwise previous tabs are cleared before the new ones are
        // added, so repeated loads do not duplicate tabs.
        if (list != null) {
            SHOW_TABS.clear();
            for (String item : list) {
                // Only entries containing the separator become tabs; index 0 of the split is the
                // title and index 1 is the channel.
                if (item.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String tab[] = item.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    TabInfo tabInfo = new TabInfo(tab[0], tab[1]);
                    tabInfo.fragment = TabBaiduNewsItemFragment.newInstance(item,true,StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SHOW_TABS.add(tabInfo);
                }
            }
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, SHOW_TABS);
            viewPager.setAdapter(tabPagerAdapter);
            // The offscreen limit is derived from the full list size, so 3 entries keep up to 2
            // neighbouring pages alive.
            viewPager.setOffscreenPageLimit(list.size() -1);
            // Tab titles are read from the adapter, which is why the adapter must be set first.
            newTopTab.setupWithViewPager(viewPager);
        }
        return null;
    }

    /**
     * Holds one tab's display title, its channel and the page fragment created for it.
     */
    public static class TabInfo {
        public String channel;
        public String title;
        public Fragment fragment;

        public TabInfo(String tabName, String channelName) {
            this.title = tabName;
            this.channel = channelName;
        }

    }

    /**
     * Pager adapter backed by the shared TabInfo list; it returns stored fragments and titles and
     * never builds pages itself.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<TabInfo> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment, List<TabInfo> tabInfos) {
            super(fragment.getChildFragmentManager());
            tabs = tabInfos;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Hands back the fragment built in onTabListLoaded for this position.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public List<TabInfo> getTabs() {
            return tabs;
        }
    }
}

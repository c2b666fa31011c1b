/*
 * Serves a ViewPager from a list of pages, taking each fragment and title from the page at the
 * same position. Only the current page's fragment is resumed.
 */
package com.syvetor.basis.base.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a list of pages; each page gives its fragment and title.
 */
public class CommonFragmentAdapter<T extends TabInfo> extends FragmentPagerAdapter {

    /**
     * Held, not copied; a null list shows no pages. After a change, notifyDataSetChanged is
     * needed.
     */
    private final List<T> tabs;

    public CommonFragmentAdapter(@NonNull FragmentManager fm, List<T> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Like getPageTitle, this reads the list without a null check; getCount returns 0 for
        // null, so neither is reached then.
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title();
    }
}

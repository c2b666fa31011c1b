package com.syvetor.basis.base.adapter;

import androidx.fragment.app.Fragment;

/**
 * One page of a {@link CommonFragmentAdapter}: its title and its fragment.
 */
public interface TabInfo {

    String title();

    Fragment getFragment();
}

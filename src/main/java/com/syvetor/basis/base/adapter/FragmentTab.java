/*
 * Holds a title and a fragment given once; every call returns the same fragment instance.
 */
package com.syvetor.basis.base.adapter;

import androidx.fragment.app.Fragment;

/**
 * A page with a fixed title and fragment.
 */
public class FragmentTab<T extends Fragment> implements TabInfo {

    private final String title;
    /**
     * Not checked for null; the adapter's getItem returns whatever is stored here.
     */
    private final T fragment;

    public FragmentTab(String title, T fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public T getFragment() {
        return fragment;
    }
}

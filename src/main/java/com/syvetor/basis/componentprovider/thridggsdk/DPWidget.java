package com.syvetor.basis.componentprovider.thridggsdk;

import androidx.fragment.app.Fragment;

/** A content SDK widget (a drama detail player) as the app holds it: its fragment and its controls. */
public interface DPWidget {
    Fragment getFragment();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void refresh();

    void backRefresh();

    boolean canBackPress();

    void destroy();

    void scrollToTop();

    void seekTo(int position, long duration);
}

// Stand-in for the Pangle content SDK's widget handle `com.bytedance.sdk.dp.IDPWidget`, which no registry serves.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void setCurrentPage(int page);

    void refresh();

    void backRefresh();

    boolean canBackPress();

    void scrollToTop();

    void seekTo(long position);

    void destroy();
}

package com.syvetor.drama.web;

import java.util.List;

/** What an H5 page asks of its host: whether the back key goes to the page, and where the page takes touches. */
public interface WebViewCallback {
    default void enableOnBackPressed(boolean enable) {
    }

    default void onDisableTouchAreasChanged(List<DisableTouchAreaBean> disableTouchAreas) {
    }

    default void setTouchDisableAreas(List<DisableTouchAreaBean> disableTouchAreas) {
        onDisableTouchAreasChanged(disableTouchAreas);
    }
}

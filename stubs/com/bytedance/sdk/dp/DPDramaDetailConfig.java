// Stand-in for the Pangle content SDK's drama player settings `com.bytedance.sdk.dp.DPDramaDetailConfig`, which no registry serves.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPDramaDetailConfig {
    public static final String COMMON_DETAIL = "common";
    public static final String SPECIFIC_DETAIL = "specific";

    final String mode;
    int bottomOffset;
    boolean infiniteScrollEnabled = true;
    int scriptTipsTopMargin;
    boolean hideLeftTopTips;
    View.OnClickListener leftTopTipsListener;
    boolean hideMore;
    IDPDramaListener listener;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig bottomOffset(int offset) {
        this.bottomOffset = offset;
        return this;
    }

    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        this.infiniteScrollEnabled = enabled;
        return this;
    }

    public DPDramaDetailConfig scriptTipsTopMargin(int margin) {
        this.scriptTipsTopMargin = margin;
        return this;
    }

    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener listener) {
        this.hideLeftTopTips = hide;
        this.leftTopTipsListener = listener;
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hide) {
        this.hideMore = hide;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }
}

// Stand-in for the Pangle content SDK's news feed settings `com.bytedance.sdk.dp.DPWidgetNewsParams`, which no registry serves.
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    String channelCategory;
    boolean showRefreshAnim;
    IDPNewsListener listener;
    IDPAdListener adListener;

    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams channelCategory(String category) {
        this.channelCategory = category;
        return this;
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        this.showRefreshAnim = show;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        this.adListener = listener;
        return this;
    }
}

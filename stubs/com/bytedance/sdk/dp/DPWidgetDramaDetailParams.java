// Stand-in for the Pangle content SDK's `com.bytedance.sdk.dp.DPWidgetDramaDetailParams`, which no registry serves.
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {
    long id;
    int index = 1;
    DPDramaDetailConfig detailConfig;

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        this.detailConfig = config;
        return this;
    }
}

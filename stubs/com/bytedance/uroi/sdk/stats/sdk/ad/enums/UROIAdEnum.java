// Stand-in for the ByteDance UROI ad statistics SDK (com.bytedance.uroi, not served by any registry): the ad
// network names that StatisticsReporter maps the app's ad sources to.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}

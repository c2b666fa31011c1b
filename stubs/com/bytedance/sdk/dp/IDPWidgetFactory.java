// Stand-in for the Pangle content SDK's `com.bytedance.sdk.dp.IDPWidgetFactory`, which no registry serves.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    interface DramaCallback {
        void onSuccess(List<DPDrama> list, Map<String, Object> map);

        void onError(int code, String msg);
    }

    void requestDrama(List<Long> ids, DramaCallback callback);

    void requestAllDrama(int page, int count, boolean isAsc, DramaCallback callback);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);
}

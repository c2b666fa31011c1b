// Stand-in for the Pangle content SDK's widget factory (behind `DPSdk.factory()`), which no registry serves.
// No network: the drama catalogue is made from the request (ids and pages of a local catalogue), the widgets are
// plain views that report the SDK's callbacks.
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPWidgetFactory implements IDPWidgetFactory {
    /** How many dramas the local catalogue holds (ids 1..CATALOGUE_SIZE). */
    static final int CATALOGUE_SIZE = 100;

    static DPDrama makeDrama(long id) {
        DPDrama drama = new DPDrama();
        drama.id = id;
        drama.title = "Drama " + id;
        drama.total = 10 + (int) (id % 51);
        drama.status = (int) (id % 2);
        drama.index = 1;
        drama.type = "drama";
        drama.desc = drama.title + ", " + drama.total + " episodes";
        drama.scriptName = "Script " + id;
        drama.scriptAuthor = "Author " + id;
        return drama;
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        if (!DPSdk.isStartSuccess()) {
            callback.onError(-1, "sdk not started");
            return;
        }
        List<DPDrama> list = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                if (id != null && id > 0) {
                    list.add(makeDrama(id));
                }
            }
        }
        // The callback runs before requestDrama returns, with dramas built locally. The real
        // Pangle SDK answers later, after a network request, so callers here never see that delay.
        callback.onSuccess(list, new HashMap<>());
    }

    @Override
    public void requestAllDrama(int page, int count, boolean isAsc, DramaCallback callback) {
        if (!DPSdk.isStartSuccess()) {
            callback.onError(-1, "sdk not started");
            return;
        }
        List<DPDrama> list = new ArrayList<>();
        long from = (long) (Math.max(page, 1) - 1) * count + 1;
        long to = Math.min((long) Math.max(page, 1) * count, CATALOGUE_SIZE);
        for (long i = from; i <= to; i++) {
            list.add(makeDrama(isAsc ? i : CATALOGUE_SIZE + 1 - i));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("total", CATALOGUE_SIZE);
        callback.onSuccess(list, map);
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        DPDrama drama = makeDrama(params.id);
        drama.index = Math.max(1, Math.min(params.index, drama.total));
        DPDramaDetailConfig config = params.detailConfig != null
                ? params.detailConfig : DPDramaDetailConfig.obtain(DPDramaDetailConfig.COMMON_DETAIL);
        return new DPDramaDetailWidget(drama, config);
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DPDrawWidget(params);
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return new DPNewsWidget(params, null);
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new DPNewsWidget(params, params.channelCategory);
    }
}

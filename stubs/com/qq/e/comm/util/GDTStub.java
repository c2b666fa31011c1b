// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): what all its ads share.
// Callbacks come on the main thread after the call that asked for them; a bid ad (one with a token) has a price.
// The win and loss notices that the ads are sent are kept in NOTICES, in the order sent.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GDTStub {
    /** Error of a request without a position id. */
    public static final int ERROR_NO_POS_ID = 4001;
    /** The price in cents of an ad that a bid token asked for; without a token the SDK gives none (-1). */
    public static final int BID_PRICE = 1000;

    public static final List<String> NOTICES = new ArrayList<>();

    private GDTStub() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean invalid(String posId) {
        return posId == null || posId.isEmpty();
    }

    public static AdError noPosId() {
        return new AdError(ERROR_NO_POS_ID, "position id is empty");
    }

    public static int ecpm(String token) {
        return token == null || token.isEmpty() ? -1 : BID_PRICE;
    }

    public static Map<String, Object> extraInfo(String posId, Object ad) {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", "gdt-" + posId + "-" + System.identityHashCode(ad));
        return info;
    }
}

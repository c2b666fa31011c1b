// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the loader of self-rendered
// native ads: loadData(count) answers with count ads made from its position id.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.GDTStub;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private final String token;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void loadData(int count) {
        GDTStub.post(() -> {
            if (GDTStub.invalid(posId)) {
                listener.onNoAD(GDTStub.noPosId());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId, i, token));
            }
            listener.onADLoaded(ads);
        });
    }
}

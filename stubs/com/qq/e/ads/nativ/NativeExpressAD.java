// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the loader of express ads:
// loadAD(count) answers with count views made from its position id and size.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTStub;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private final String token;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    /**
     * The video options are ignored in this stub.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(int count) {
        GDTStub.post(() -> {
            if (GDTStub.invalid(posId)) {
                listener.onNoAD(GDTStub.noPosId());
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            // Exactly max(1, count) views come back with no network request; for example, count 0
            // still gives one view, whereas the SDK fetches the ads from its server.
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, posId, token, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        default void onADLeftApplication(NativeExpressADView view) {
        }

        void onNoAD(AdError adError);
    }
}

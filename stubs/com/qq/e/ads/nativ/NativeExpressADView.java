// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): an express ad view: render()
// reports it rendered; it is exposed once attached to a window and reports its clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.GDTStub;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final String token;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, String token, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.token = token;
        this.listener = listener;
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onADClicked(this);
            }
        });
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADExposure(NativeExpressADView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Success is reported without drawing anything, so the view stays empty; the SDK renders the
     * served ad's template into the view.
     */
    public void render() {
        GDTStub.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    public AdData getBoundData() {
        // The title and description are built from the position id rather than taken from a served
        // ad, and the level is always empty.
        return new AdData() {
            @Override
            public String getTitle() {
                return "ad " + posId;
            }

            @Override
            public String getDesc() {
                return "ad of position " + posId;
            }

            @Override
            public int getECPM() {
                return NativeExpressADView.this.getECPM();
            }

            @Override
            public String getECPMLevel() {
                return "";
            }
        };
    }

    public void destroy() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        listener = null;
    }

    public int getECPM() {
        return GDTStub.ecpm(token);
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return GDTStub.extraInfo(posId, this);
    }

    public void sendWinNotification(int price) {
        com.qq.e.comm.util.GDTStub.NOTICES.add("win " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        com.qq.e.comm.util.GDTStub.NOTICES.add("loss " + price + " " + reason + " " + adnId);
    }
}

// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): a self-rendered native ad: its
// texts and images come from its position id; bindAdToView makes the given views clickable and exposes the ad once
// the container is attached to a window.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.GDTStub;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;

    private final String posId;
    private final int index;
    private final String token;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId, int index, String token) {
        this.posId = posId;
        this.index = index;
        this.token = token;
    }

    public String getTitle() {
        return "ad " + posId + "#" + index;
    }

    public String getDesc() {
        return "ad of position " + posId;
    }

    /**
     * The URLs use the reserved invalid top-level domain, so they never resolve and no image
     * loads, unlike the SDK's served image URLs.
     */
    public String getIconUrl() {
        return "https://gdt.invalid/" + posId + "/icon.png";
    }

    public String getImgUrl() {
        return "https://gdt.invalid/" + posId + "/" + index + ".png";
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    /**
     * The type is fixed to the image type and isAppAd is fixed to false, so video and download ads
     * never occur; the SDK reports the served ad's own type.
     */
    public int getAdPatternType() {
        return NATIVE_2IMAGE_2TEXT;
    }

    public boolean isAppAd() {
        return false;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        if (container.isAttachedToWindow()) {
            expose();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (eventListener != null) {
            eventListener.onADExposed();
        }
    }

    /**
     * The body is empty in this stub, so no video plays and the media listener never receives
     * events; in the SDK this call binds the ad's video player to the view.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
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

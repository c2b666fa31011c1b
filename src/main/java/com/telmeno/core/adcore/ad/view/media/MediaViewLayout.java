/*
 * Frame layout holding one inner frame that fills its width and wraps its height. Ad platform
 * views go into that inner frame rather than directly into this layout.
 */
package com.telmeno.core.adcore.ad.view.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自渲染广告的媒体区：平台的视频或图片视图放进 getMediaContainer()
 */
public class MediaViewLayout extends FrameLayout {
    private final FrameLayout mediaContainer;

    public MediaViewLayout(Context context) {
        super(context);
        mediaContainer = new FrameLayout(context);
        addView(mediaContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getMediaContainer() {
        return mediaContainer;
    }
}

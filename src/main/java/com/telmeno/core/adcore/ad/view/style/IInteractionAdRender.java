/*
 * Adds a label and a seconds setter to the feed template contract.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.widget.TextView;

/**
 * 插屏广告模板：在信息流模板之上加倒计时
 */
public interface IInteractionAdRender extends INativeAdRender {
    TextView getCountdownTV();

    void renderCountdownTime(int seconds);
}

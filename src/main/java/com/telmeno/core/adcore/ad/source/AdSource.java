/*
 * Base for one ad platform: subclasses name the platform and build a loader for each configured
 * item, and may take keys and set up an SDK. Readiness starts false and becomes true when the base
 * init runs or a subclass calls setReady. The personalisation flag starts true and is only stored
 * here.
 */
package com.telmeno.core.adcore.ad.source;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 一个广告平台：初始化它的 SDK，并为广告位配置的一项创建 loader
 */
public abstract class AdSource {
    /**
     * Stays false for a subclass that overrides init without calling super.init or setReady.
     */
    private boolean ready;
    private boolean personalEnable = true;

    /** 平台名，即配置项的 adPlatform */
    public abstract String getSourceType();

    public boolean isReady() {
        return ready;
    }

    protected void setReady(boolean ready) {
        this.ready = ready;
    }

    /** 初始化完成由 SDK 异步回调时为 true，这类平台不在 initAll 中同步初始化 */
    public boolean isSupportAsynCallback() {
        // Platforms that don't override this report false.
        return false;
    }

    public void init(Application application, Object params) {
        // Ignores both arguments and only marks the source ready.
        ready = true;
    }

    /** 平台的 appId、appKey…（按配置的顺序），需要的平台留下 */
    public void setKeys(String... keys) {
    }

    public void personalEnable(boolean enable) {
        personalEnable = enable;
    }

    public boolean isPersonalEnable() {
        return personalEnable;
    }

    /**
     * 为配置项创建 loader；平台不支持该广告类型时返回 null
     */
    public abstract AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                          AdWorkerParams params, String sceneAdId);
}

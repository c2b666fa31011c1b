/*
 * A fixed AdLoadListener state for a position with no source to load. It is finished and failed,
 * never succeeded, showing, skipped or ready, and its index is -1.
 */
package com.telmeno.core.adcore.ad.loader;

/**
 * 广告位没有可加载的广告源：一个已结束、未填充的组
 */
public class NoFillLoader extends AdLoadListener {
    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isLoadFinished() {
        return true;
    }

    @Override
    public boolean isLoadSucceed() {
        return false;
    }

    @Override
    public boolean isLoadFailed() {
        return true;
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}

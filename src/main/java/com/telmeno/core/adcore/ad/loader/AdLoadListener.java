package com.telmeno.core.adcore.ad.loader;

/**
 * 加载链中的一组 loader（从 firstLoader 起依次连接）
 */
public abstract class AdLoadListener {
    public AdLoader firstLoader;

    public abstract int getIndex();

    public abstract boolean isLoadFinished();

    public abstract boolean isLoadSucceed();

    public abstract boolean isLoadFailed();

    public boolean isCompleted() {
        return isLoadFinished();
    }
}

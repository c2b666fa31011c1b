/*
 * Gives default answers for a group: no successor, no bidding winner, and completion equal to
 * finish; subclasses override these.
 */
package com.telmeno.core.adcore.ad.loader;

/**
 * 加载链中的一组 loader（从 firstLoader 起依次连接）；组与组经 getNext 相连
 */
public abstract class AdLoadListener {
    public AdLoader firstLoader;

    public abstract int getIndex();

    public AdLoadListener getNext() {
        return null;
    }

    public abstract boolean isShowing();

    public abstract boolean isLoadFinished();

    public abstract boolean isLoadSucceed();

    public abstract boolean isLoadFailed();

    /** 本组没有加载（被取消） */
    public abstract boolean isSkipped();

    /** 本组有可展示的广告 */
    public abstract boolean isReady();

    /** 本组是竞价组 */
    public boolean isBidding() {
        // Only the first loader's mode decides, so a chain that starts with a non-bidding loader
        // is not a bidding group.
        return firstLoader != null && firstLoader.isBiddingMode();
    }

    /** 竞价组中胜出的 loader */
    public AdLoader getBiddingWinner() {
        return null;
    }

    public boolean isCompleted() {
        return isLoadFinished();
    }
}

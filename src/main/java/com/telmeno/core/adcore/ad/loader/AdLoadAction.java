package com.telmeno.core.adcore.ad.loader;

/**
 * 一次加载的收尾动作：超时任务、取消、汇总结果与重试
 */
interface AdLoadAction {
    /** 可以开始加载时为 true；已结束的加载直接汇总结果 */
    boolean shouldLoad();

    /** 超时时执行的任务 */
    Runnable getLoadTask();

    void cancel();

    /** 找出最好的 loader，结束加载 */
    void refreshLoadState();

    void retryLoad();

    /** 汇总 ecpm，等待缓存就绪后通知结果 */
    void startLoad();
}

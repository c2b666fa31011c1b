/*
 * The constructor links the given loaders into a chain in list order, gives each one this state
 * and a running ecpm index, and creates the AdLoadTask that handles timeout, cancel and result
 * steps. load starts a main-thread timeout and walks the chain through loadNext. Loader callbacks
 * either move the walk on or ask the task to pick a result. finishLoad runs once, sends bidding
 * win and loss reports measured against succeedLoader, and hands over to the task's startLoad.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.loader.manager.AdLoadManager;
import com.telmeno.core.adcore.core.AdWorker;

import java.util.List;
import java.util.Map;

import unnamed.HandlerUtils;

/**
 * 一个广告位的一次加载：依次请求链上的 loader，直到一个填充、全部失败或超时，
 * 然后选出最好的 loader、发出竞价胜负通知并把结果交给监听者。
 */
public class AdLoadState extends AdLoadListener {
    /** 加载结果 */
    public interface LoadResultListener {
        void onLoadResult(String requestId, boolean success);
    }

    final String logTag;
    final String logPrefix;
    final String adPositionId;
    final int adPositionType;
    final String requestId;
    final AdWorker adWorker;
    final AdLoadState parentState;
    private final String sceneAdId;
    private final long timeoutMillis;
    private final AdLoadAction action;
    private final LoadResultListener loadListener;
    private final Runnable timeoutTask;

    /**
     * volatile, so a timeout or cancel written on another thread is seen by the check in loadNext.
     */
    volatile boolean isTimeout;
    volatile boolean isCanceled;
    boolean isRootLoad;
    boolean isStandalone;
    boolean hasSucceedLoader;
    boolean shouldFinish;
    private boolean failed;
    private boolean finished;
    private AdLoader currentLoader;
    private AdLoader succeedLoader;

    public AdLoadState(AdWorker adWorker, String adPositionId, int adPositionType, String sceneAdId, String requestId,
                       List<AdLoader> loaders, long timeoutMillis, LoadResultListener loadListener) {
        this.adWorker = adWorker;
        this.adPositionId = adPositionId;
        this.adPositionType = adPositionType;
        this.sceneAdId = sceneAdId;
        this.requestId = requestId;
        AdTrackingIdsInjector trackingIds = new AdTrackingIdsInjector(adPositionId);
        for (int i = 0; i < loaders.size(); i++) {
            // Example: loaders A, B and C become A to B to C to null; an empty list links nothing
            // and leaves firstLoader null.
            loaders.get(i).setNextLoader(i + 1 < loaders.size() ? loaders.get(i + 1) : null);
            trackingIds.attachTrackingIds(loaders.get(i));
        }
        this.firstLoader = loaders.isEmpty() ? null : loaders.get(0);
        this.timeoutMillis = timeoutMillis;
        this.loadListener = loadListener;
        this.parentState = null;
        this.logTag = "AdLoadState";
        this.logPrefix = "[" + adPositionId + "] ";
        int index = 0;
        // The ecpm indexes follow chain order, so A, B and C get 0, 1 and 2.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            loader.loadState = this;
            loader.setEcpmIndex(index++);
        }
        // The task is built last so it sees a fully set-up state, and the timeout task comes from
        // it.
        this.action = new AdLoadTask(this);
        this.timeoutTask = action.getLoadTask();
    }

    /** 开始加载：超时计时，并请求第一个 loader */
    public void load() {
        if (!action.shouldLoad()) {
            return;
        }
        // Clears the succeeded flag for this position, type and scene before any loader runs;
        // onLoaderSucceed sets it back to true.
        AdLoadManager.setLoadSucceed(adPositionId, adPositionType, sceneAdId, false);
        // With timeoutMillis 0 or less no timer is posted, so this path never times the load out.
        if (timeoutMillis > 0) {
            HandlerUtils.postMainDelayed(timeoutTask, timeoutMillis);
        }
        loadNext();
    }

    public void cancel() {
        action.cancel();
    }

    /** 请求链上的下一个 loader；没有了就结束 */
    synchronized void loadNext() {
        // After a finish, a cancel or a timeout, late loader callbacks that reach here request
        // nothing more.
        if (finished || isCanceled || isTimeout) {
            return;
        }
        // The first call starts from firstLoader and each later call steps one link; with an empty
        // chain the first call already gets null.
        currentLoader = currentLoader == null ? firstLoader : currentLoader.getNextLoader();
        if (currentLoader == null) {
            // Every loader has been tried, so control passes to refreshLoadState with whatever
            // succeeded.
            action.refreshLoadState();
        } else {
            currentLoader.load();
        }
    }

    void onLoaderFailed(AdLoader loader) {
        // A failure from a loader that is no longer current, such as an earlier bidding source,
        // does not move the chain on a second time.
        if (loader == currentLoader) {
            loadNext();
        }
    }

    /** loader 填充 */
    public void onLoaderSucceed(AdLoader loader) {
        loader.onLoaded();
        AdLoadManager.setLoadSucceed(adPositionId, adPositionType, sceneAdId, true);
        AdLoader next = loader.getNextLoader();
        // Example: bidding A, then bidding B, then normal C. A succeeds while current, so B is
        // requested too; when B succeeds its next is not bidding, so refreshLoadState runs.
        if (!finished && loader == currentLoader && loader.isBiddingMode() && next != null && next.isBiddingMode()) {
            loadNext(); // 竞价：其余竞价源也出价后再比价
        } else if (!finished) {
            // A success from a loader that is not current still calls refreshLoadState, unless the
            // load has already finished.
            action.refreshLoadState();
        }
    }

    /** 成功的 loader 中 ecpm 最高的 */
    AdLoader findBestLoader() {
        AdLoader best = null;
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            // Strict greater-than keeps the earlier loader when ecpm is equal; with no filled
            // loader both the result and succeedLoader are null.
            if (loader.loadSucceed && (best == null || loader.getEcpmByProperty() > best.getEcpmByProperty())) {
                best = loader;
            }
        }
        succeedLoader = best;
        return best;
    }

    /** 结束加载：停止超时计时，向竞价源发出胜负通知，汇总结果 */
    void finishLoad() {
        // The lock makes the check and the set atomic, so two callers on different threads cannot
        // both send the reports.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            shouldFinish = true;
        }
        HandlerUtils.removeMainCallbacks(timeoutTask);
        // succeedLoader is whatever findBestLoader stored last; if it is null, every bidding
        // loader gets a loss report.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (!loader.isBiddingMode()) {
                continue;
            }
            if (loader == succeedLoader) {
                // The winner's report carries the runner-up from findSecondLoader, which may be
                // null.
                BiddingResultReporter.reportBiddingWin(loader, findSecondLoader(), null);
            } else {
                BiddingResultReporter.reportBiddingLoss(loader, succeedLoader);
            }
        }
        action.startLoad();
    }

    private AdLoader findSecondLoader() {
        AdLoader second = null;
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            // Only loaders with a successful s2s price count. Example: a winner at 10 and priced
            // loaders at 8 and 9 give 9, and an unpriced loader at 12 is ignored.
            if (loader != succeedLoader && loader.isBiddingStatusS2sGetPriceSuccess()
                    && (second == null || loader.getEcpmByProperty() > second.getEcpmByProperty())) {
                second = loader;
            }
        }
        return second;
    }

    /** 子加载结束后继续本次加载 */
    void resumeLoad() {
        loadNext();
    }

    /** 把各平台最高 ecpm 写入统计 */
    void handleEcpms(Map<String, Double> ecpms, AdLoadState parent) {
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            // A loader without a source, or whose source type has no entry, keeps its statistics
            // unchanged.
            Double max = loader.getSource() != null ? ecpms.get(loader.getSource().getSourceType()) : null;
            if (max != null) {
                loader.getStatisticsAdBean().setBidPriceMax(max);
            }
        }
    }

    LoadResultListener getLoadListener() {
        return loadListener;
    }

    String getSceneAdId() {
        return sceneAdId;
    }

    boolean isFinished() {
        return finished;
    }

    void setFailed(boolean failed) {
        this.failed = failed;
    }

    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean isLoadFinished() {
        return finished;
    }

    @Override
    public boolean isLoadSucceed() {
        return succeedLoader != null;
    }

    @Override
    public boolean isLoadFailed() {
        // Set only through setFailed, so loader failures alone do not make this true.
        return failed;
    }

    @Override
    public boolean isShowing() {
        return succeedLoader != null && succeedLoader.isShow();
    }

    @Override
    public boolean isSkipped() {
        // A canceled load counts as skipped.
        return isCanceled;
    }

    @Override
    public boolean isReady() {
        // True while the chosen loader has not been shown; once it has been shown, isShowing
        // becomes true instead.
        return succeedLoader != null && !succeedLoader.isShow();
    }

    @Override
    public AdLoader getBiddingWinner() {
        // A winner is reported only when the first loader bids; otherwise the result is null even
        // if a loader filled.
        return isBidding() ? succeedLoader : null;
    }

    /** 本次加载实际的加载组（没有分层时即自身） */
    public AdLoadListener getInnerLoader() {
        return this;
    }
}

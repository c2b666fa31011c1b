/*
 * Collects the statistics for one ad position's load cycle in a single AdBaseInfo record and
 * decides when that record is reported. Configuration calls (configure, applyStrategy,
 * applyRetryStrategy, reset) fill in position and strategy fields. recordRequest and performLoad
 * stamp request times, obtain a request ID and send a first report. onLoadSuccess and onLoadError
 * then fill the outcome and, through handleResult, compute end and show indexes over the worker's
 * loader chain before sending the final report. The isFinished and isLoading flags gate these
 * phases: performLoad raises them, and handleResult lowers both when it dispatches.
 */
package com.telmeno.core.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdFallbackLoader;
import com.telmeno.core.adcore.ad.loader.AdLoadListener;
import com.telmeno.core.adcore.ad.loader.AdLoadState;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.NoFillLoader;
import com.telmeno.core.adcore.ad.loader.manager.AdLoadManager;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.IdGenerator;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;
import unnamed.LogUtil;

/**
 * Each instance holds one mutable record for one position key. Every method writes into that same
 * record, so the order of calls decides what each report contains.
 */
class AdLoadController {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fixed at construction and written into the record again by configure, so the key survives
     * whatever the record held before.
     */
    final private String adPositionKey;

    /**
     * The only record this class fills. getStatistics hands out this same object rather than a
     * copy.
     */
    final private AdBaseInfo statsRecord;
    /**
     * Set to true by finishStatistics whenever a new request ID is generated, and cleared by
     * handleResult when it dispatches. While it is false, the next recordRequest or performLoad
     * generates a fresh ID.
     */
    final private AtomicBoolean isFinished;

    /**
     * Uptime in milliseconds of the first recordRequest since construction or reset, with
     * statistics enabled. Null means no such request has happened yet; getElapsedMillis then falls
     * back to the current uptime.
     */
    private Long firstRequestTime;

    void onLoadError(AdWorker worker, AdLoader adLoader, ErrorInfo msg) {
        long start = System.currentTimeMillis();
        // Returning here leaves the record, both flags and the request ID untouched, so no end
        // index or show index is computed for this failure.
        if(msg != null && msg.getCode() == 701){
            //错误码 701 不计入统计
            long se = System.currentTimeMillis() - start;
            if (se > 1698407880493l) {
                System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        String requestId = statsRecord.getRequestId();
        // Without a request ID there is no started report to complete, so both a missing ID and
        // disabled statistics leave the record as it was.
        if (requestId == null || !AdCoreConfig.getCallbackHandler().isStatisticsEnabled()) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            //广告ecpm
            if (adLoader != null) {
                // Ecpm is taken from the failing loader only when one is given. Otherwise the
                // record keeps its earlier values, for example those copied in performLoad or the
                // 0.0 set by reset.
                statsRecord.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
                statsRecord.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsRecord.setSuccess(false);
            //错误码、错误信息
            statsRecord.setErrorCode(msg.getCode());
            statsRecord.setErrorMessage(msg.getMessage());
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // handleResult may still suppress the report when the error code is 500 and the source
            // record is not valid.
            handleResult(worker);
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    String getRequestId() {
        long start = System.currentTimeMillis();
        long se;
        // Null until finishStatistics has run at least once; reset does not clear it.
        String res = statsRecord.getRequestId();
        se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * Follows the same guards as onLoadError but marks success, with error type 0, response code
     * 200 and an empty message, before handing off to handleResult.
     */
    void onLoadSuccess(AdWorker worker, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        String requestId = statsRecord.getRequestId();
        if (requestId == null || !AdCoreConfig.getCallbackHandler().isStatisticsEnabled()) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            //广告ecpm
            if (adLoader != null) {
                statsRecord.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
                statsRecord.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsRecord.setSuccess(true);
            //错误码、错误信息
            statsRecord.setErrorType(0);
            statsRecord.setResponseCode(200);
            statsRecord.setErrorMessage("");
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            handleResult(worker);
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Set to true by performLoad once it passes its guards, and cleared by handleResult on
     * dispatch. ensureLoaded skips a new load only when this flag and isFinished are both true.
     */
    final private AtomicBoolean isLoading;


    /**
     * Both flags start false, so the first recordRequest with statistics enabled generates a
     * request ID and then runs performLoad.
     */
    AdLoadController(String adPositionKey) {
        this.adPositionKey = adPositionKey;
        statsRecord = new AdBaseInfo();
        // 核心数据初始化
        statsRecord.setAdPositionKey(adPositionKey);
        isFinished = new AtomicBoolean(false);
        isLoading = new AtomicBoolean(false);
    }

    //广告展位重置
    void reset(){
        // Clears only per-cycle fields and puts back their sentinels: end index -1, bid price max
        // -1.0, load state 0, config source 2. The request ID, both flags and the position fields
        // from configure are kept, so a reset alone does not start a new request ID.
        long start = System.currentTimeMillis();
        statsRecord.setStartTime(0L);
        firstRequestTime = null;
        statsRecord.setConfigSource(2);
        statsRecord.setSessionId(null);
        statsRecord.setFirstRequestTime(null);
        statsRecord.setEndIndex(-1);
        statsRecord.setAdEcpm(0.0);
        statsRecord.setAdEcpmReveal(0.0);
        statsRecord.setBidPriceMax(-1.0);
        statsRecord.setBidRange("");
        statsRecord.setBidSourceIdMax("");
        statsRecord.setLoadState(0);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //广告配置初始化配置创建
    void configure(PositionConfigBean positionConfigBean, String adConfigId) {
        // Copies the position's descriptive fields and the config ID into the record. It does not
        // change load state or flags.
        long start = System.currentTimeMillis();
        statsRecord.setAdPositionKey(adPositionKey);
        statsRecord.setAdPosName(positionConfigBean.getAdPosName());
        statsRecord.setAdPositionType(positionConfigBean.getAdPositionType());
        statsRecord.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        statsRecord.setVAdPosId(positionConfigBean.getVAdPosId());
        statsRecord.setVadPosName(positionConfigBean.getVadPosName());
        statsRecord.setStgId(positionConfigBean.getStgId());
        statsRecord.setStgName(positionConfigBean.getStgName());
        statsRecord.setCrowdId(positionConfigBean.getCrowdId());
        statsRecord.setAdConfigId(adConfigId);
        
        // The priority is read from the last config item, not found by a scan. With three items
        // whose last priorityS is 7, the record gets 7. A null or empty list gives 0.
        PositionConfigBean.PositionConfigItem currentConfigItem = 
            positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0 
            ? positionConfigBean.getAdConfig().get(positionConfigBean.getAdConfig().size() - 1) 
            : null;
        int maxConfiguredPriority = currentConfigItem != null 
            ? currentConfigItem.getPriorityS() 
            : 0;
        statsRecord.setMaxPriority(maxConfiguredPriority);

        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //策略更新
    void applyRetryStrategy(PositionConfigBean positionConfigBean) {
        // Marks the config as coming from the retry path with source 1. Load state becomes 1 when
        // the config list has at least one item, and 2 when it is null or empty.
        long start = System.currentTimeMillis();
        statsRecord.setConfigSource(1);
        statsRecord.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
        statsRecord.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
        boolean hasConfigItem = positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0;
        if (hasConfigItem) {
            markReady();
        } else {
            markFailed();
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same as applyRetryStrategy except that config source is 0. The two methods differ only in
     * that value.
     */
    void applyStrategy(PositionConfigBean positionConfigBean) {
        long start = System.currentTimeMillis();
        statsRecord.setConfigSource(0);
        statsRecord.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
        statsRecord.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
        boolean hasConfigItem = positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0;
        if (hasConfigItem) {
            markReady();
        } else {
            markFailed();
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //广告请求
    void recordRequest(AdWorker worker, String adPositionKey, String source){
        // When statistics are disabled it returns before anything else, so no request ID, load
        // report or first request time is produced.
        long start = System.currentTimeMillis();
        if (!AdCoreConfig.getCallbackHandler().isStatisticsEnabled()) {
            long se = System.currentTimeMillis() - start;
            if (se > 1698407880493l) {
                System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Runs before the timestamp is taken, so the load report from performLoad can be sent
        // before firstRequestTime exists for this cycle.
        ensureLoaded(worker);

        // Only the first call after construction or reset stores a time. Later calls only log the
        // current uptime next to the stored one.
        if (firstRequestTime == null) {
            long requestTime = SystemClock.uptimeMillis();
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + source
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime);
            firstRequestTime = requestTime;
        } else {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + source
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + SystemClock.uptimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{}) + firstRequestTime);
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * performLoad subtracts this value from the request time. If it is still the 0 set by reset,
     * the logged duration equals the raw uptime.
     */
    void setStartTime(long tmp) {
        long start = System.currentTimeMillis();
        statsRecord.setStartTime(tmp);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The handler is marked as requested only when it exists and the core is initialized. Only
     * type 1 can lead to reportNoFill, so the type 0 call from onAdFailed never reports.
     */
    private void recordError(int type,String adScene){
        long start = System.currentTimeMillis();
        AdCallbackHandler config = AdCoreConfig.getCallbackHandler();
        if(config != null && AdCoreConfig.isInitialized()){
            config.setRequested(true);
            // type 为 1 且尚无请求 ID 时开始新的请求统计
            if(type == 1 && TextUtils.isEmpty(statsRecord.getRequestId())){
                reportNoFill(adScene);
            }
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void onAdFailed(String errorMsg) {
        long start = System.currentTimeMillis();
        // With type 0 the second argument is never read by recordError, so the error message goes
        // only to the log path here.
        recordError(0,errorMsg);
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //按配置更新自动策略 ID
    void updateAutoStrategyId(AdLoadManager.AdLoadManagerConfig adProviderServiceConfig) {
        // A null config or an empty position key leaves the record unchanged.
        long start = System.currentTimeMillis();
        String positionKey = adProviderServiceConfig != null ? adProviderServiceConfig.positionKey : null;
        if (TextUtils.isEmpty(positionKey)) {
            long se = System.currentTimeMillis() - start;
            if (se > 1698407880493l) {
                System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        String currentSlotId = statsRecord.getAutoStrategyId();
        // The combined condition is true whenever the stored value differs from the key. With
        // stored "a" and key "b" it writes "b"; with stored "b" nothing changes.
        if (TextUtils.isEmpty(currentSlotId) || !positionKey.equals(currentSlotId)) {
            statsRecord.setAutoStrategyId(positionKey);
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the load report for the worker's succeeded source. It first fills timing, bid, cache
     * and start index fields, and makes sure a request ID exists.
     */
    void performLoad(AdWorker worker) {
        long start = System.currentTimeMillis();
        AdLoader headLoader = worker.getSucceedLoader();
        AdWorkerParams params = worker.getParams();
        String eventId = resolveAdScene(params);

        // If no request ID exists yet and statistics are enabled, this call reaches reportNoFill.
        // That generates an ID and sets isFinished, so the compareAndSet further down does not
        // replace it.
        recordError(1,eventId);

        // The ID can still be null when the handler is missing or uninitialized, or when
        // statistics are disabled. In that case nothing is reported and isLoading stays as it was.
        if (statsRecord.getRequestId() == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se6 = System.currentTimeMillis() - start;
            if (se6 > 1698407880493l) {
                System.out.println("" + se6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        } else if(worker.getSucceedSourceId() == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se6 = System.currentTimeMillis() - start;
            if (se6 > 1698407880493l) {
                System.out.println("" + se6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Set only after both guards pass, so a load that returns early does not block a later
        // ensureLoaded.
        isLoading.set(true);

        long mNetworkRequestTime = SystemClock.uptimeMillis();
        statsRecord.setRequestTime(mNetworkRequestTime);
        // The record's first request time is written once and kept across later loads until reset
        // sets it back to null.
        if (statsRecord.getFirstRequestTime() == null) {
            statsRecord.setFirstRequestTime(mNetworkRequestTime);
        }
        // Example: a start time of 1000 and a request time of 1500 log a first load duration of
        // 500 ms.
        long firstLoadDuration = statsRecord.getRequestTime() - statsRecord.getStartTime();
        long creativeComposeCost = statsRecord.getElapsedTime();
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + firstLoadDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + creativeComposeCost);

        StatisticsAdBean adBean = worker.getStatisticsRecord(worker.getSucceedSourceId()).getAdBean();
        // Bid fields are copied only when the source's bean names a winning bid source.
        if (adBean != null && !TextUtils.isEmpty(adBean.getBidSourceIdMax())) {
            statsRecord.setAdEcpm(adBean.getAdEcpm());
            statsRecord.setAdEcpmReveal(adBean.getAdEcpmReveal());
            statsRecord.setBidPriceMax(adBean.getBidPriceMax());
            statsRecord.setBidSourceIdMax(adBean.getBidSourceIdMax());
            statsRecord.setBidRange(adBean.getBidRange());
        } else {
            // Without bid data, load mode 1 gets the same -1.0 and empty-string sentinels that
            // reset uses. Any other mode records a maximum bid price of 0.0 and keeps the other
            // bid fields.
            if( statsRecord.getLoadMode() == 1){
                statsRecord.setBidPriceMax(-1.0);
                statsRecord.setBidSourceIdMax("");
                statsRecord.setBidRange("");
            } else {
                statsRecord.setBidPriceMax(0.0);
            }
        }

        statsRecord.setHasCache(false);
        AdWorker.AdWorkerFilter filter = new AdWorker.AdWorkerFilter(worker);
        // When the filter matches, no chain walk happens. The start index is set to -2, and load
        // state becomes 4 with hasCache true if the worker already has a succeeded loader, or 3
        // without one.
        if (filter.isMatched()) {
            if (headLoader != null) {
                statsRecord.setHasCache(true);
                statsRecord.setLoadState(4);
            } else {
                statsRecord.setLoadState(3);
            }
            statsRecord.setStartIndex(-2);
        } else {
            long startTime = System.currentTimeMillis();
            // Otherwise the start index comes from walking the loader chain.
            int loaderIndex = findBestIndex(worker.getLoaderChain());
            statsRecord.setStartIndex(loaderIndex);
            long se7 = System.currentTimeMillis() - startTime;
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + statsRecord.getStartIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + se7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (statsRecord.getSessionId() == null) {
            // Filled only once, so every later load in the same cycle keeps the first session ID.
            statsRecord.setSessionId(statsRecord.getCurrentSessionId());
        }

        // compareAndSet generates a new ID only if isFinished was false. That happens after
        // handleResult has cleared the flag, so each dispatched result is followed by a new
        // request ID on the next load.
        if (isFinished.compareAndSet(false, true)) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            finishStatistics();
        }

        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This report is sent even when the ID came from an earlier cycle, since the only guard is
        // a non-null request ID.
        AdStatisticsReporter.reportAdInfo3(statsRecord);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Completes a load result: it always records the end index, and then either reports with the
     * show index or leaves the report unsent.
     */
    private void handleResult(AdWorker worker) {
        long start = System.currentTimeMillis();
        boolean shouldDispatch = true;
        //错误码 500 且对应来源记录未失效时，只标记该记录而不上报
        if (statsRecord.getErrorCode() == 500) {
            // If the record has no source ID, the 500 check cannot match a source record and the
            // report is dispatched.
            String slotId = statsRecord.getAdSourceId();
            if (!TextUtils.isEmpty(slotId)) {
                AdStatisticsRecord adStatisticsRecord = worker.getStatisticsRecord(slotId);
                if (!adStatisticsRecord.isValid()) {
                    adStatisticsRecord.setEnabled(false);
                    shouldDispatch = false;
                }
            }
        }
        // Computed before the dispatch decision, so the end index is stored even when the report
        // is suppressed.
        statsRecord.setEndIndex(findBestIndex(worker.getLoaderChain()));
        if (shouldDispatch) {
            // Clearing both flags lets the next recordRequest generate a new request ID and run
            // performLoad again. When the report is suppressed, the flags stay set.
            isLoading.set(false);
            isFinished.set(false);
            dispatchLoad(worker.getLoaderChain());
        } else {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Case table: both flags true means a load is already reported and nothing happens. isFinished
     * false means a new request ID and then performLoad. isFinished true with isLoading false
     * means performLoad reuses the existing ID.
     */
    private void ensureLoaded(AdWorker worker){
        long start = System.currentTimeMillis();
        boolean statisticFinished = isFinished.get();
        boolean isFirstLoad = isLoading.get();

        if(statisticFinished && isFirstLoad){
            long se = System.currentTimeMillis() - start;
            if (se > 1698407880493l) {
                System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if(!statisticFinished){
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A new ID sets isFinished first, so the compareAndSet inside performLoad fails and no
            // second ID is made in the same pass.
            finishStatistics();
        } else {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        prepareLoad(worker);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void prepareLoad(AdWorker worker){
        long start = System.currentTimeMillis();
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        performLoad(worker);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Every call replaces any earlier request ID with a newly generated one and marks the
     * statistics as finished.
     */
    private void finishStatistics() {
        long start = System.currentTimeMillis();
        statsRecord.setRequestId(IdGenerator.generateUniqueId());
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + statsRecord.getRequestId());
        // 统计结束
        isFinished.set(true);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shared by handleResult and requestLoad: it stores the show index from the chain walk and
     * sends the result report.
     */
    private void dispatchLoad(AdLoadListener adLoadListener) {
        long start = System.currentTimeMillis();
        //计算并返回加载下标
        int loaderIndex = computeLoaderIndex(adLoadListener);
        statsRecord.setShowIndex(loaderIndex);
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdStatisticsReporter.reportAdInfo(statsRecord);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //计算并返回加载下标
    int computeLoaderIndex(AdLoadListener adLoadListener) {
        // Returns -1 for a null chain, a NoFillLoader head, a failed last loader, or a chain
        // walked to its end without a match. Returns -2 when unwrapping yields null. Otherwise it
        // returns the index of the first loader that is showing or has succeeded.
        long start = System.currentTimeMillis();
        LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLoadListener == null) {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se2 = System.currentTimeMillis() - start;
            if (se2 > 1698407880493l) {
                System.out.println("" + se2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -1;
        }
        //剥离代理壳，定位到原始加载器
        AdLoadListener loader = unwrapProxy(adLoadListener);
        if (loader == null) {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se = System.currentTimeMillis() - start;
            if (se > 1698407880493l) {
                System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -2;
        } else if (loader instanceof NoFillLoader) {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se2 = System.currentTimeMillis() - start;
            if (se2 > 1698407880493l) {
                System.out.println("" + se2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -1;
        }

        int resolved = -1;
        do {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex());
            if (loader.isShowing()) {
                resolved = loader.getIndex();
                LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + resolved);
                break;
            } else if (loader.getNext() == null && loader.isLoadFailed()) {
                LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long se = System.currentTimeMillis() - start;
                if (se > 1698407880493l) {
                    System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return -1;
            } else if (loader.isLoadSucceed()) {
                resolved = loader.getIndex();
                LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + resolved);
                break;
            } else {
                loader = loader.getNext();
            }
        } while (loader != null);

        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resolved;
    }

    private String resolveAdScene(AdWorkerParams adWorkerParams) {
        long start = System.currentTimeMillis();
        // Null params give a null scene, and reportNoFill then keeps whatever ad scene the record
        // already holds.
        String result = adWorkerParams != null ? adWorkerParams.getAdScene() : null;
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    void reportNoFill(String adScene) {
        long start = System.currentTimeMillis();
        // The scene is stored even when statistics are disabled, although the report below is then
        // skipped.
        if (!TextUtils.isEmpty(adScene)) {
            statsRecord.setAdScene(adScene);
        }

        if (!AdCoreConfig.getCallbackHandler().isStatisticsEnabled()) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se = System.currentTimeMillis() - start;
            if (se > 1698407880493l) {
                System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The trigger time is taken before a new request ID is generated, and both come before
        // this report is sent.
        long mNetworkRequestTime = SystemClock.uptimeMillis();
        statsRecord.setTriggerTime(mNetworkRequestTime);
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        finishStatistics();
        AdStatisticsReporter.reportAdInfo2(statsRecord);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Walks the chain to choose a start or end index. Returns -1 for a null chain and -2 when
     * unwrapping yields null. A succeeded loader ends the walk with the initial -2 kept.
     */
    private int findBestIndex(AdLoadListener adLoadListener) {
        long start = System.currentTimeMillis();
        LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int fallback = -1;
        if (adLoadListener == null) {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se2 = System.currentTimeMillis() - start;
            if (se2 > 1698407880493l) {
                System.out.println("" + se2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -1;
        }
        //剥离代理壳，定位到原始加载器
        AdLoadListener loader = unwrapProxy(adLoadListener);

        int resolved = -2;
        if (loader == null) {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long se3 = System.currentTimeMillis() - start;
            if (se3 > 1698407880493l) {
                System.out.println("" + se3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -2;
        }

        while (true) {
            LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex());
            boolean loadSucceed = loader.isLoadSucceed();
            boolean skipped = loader.isSkipped();
            if (loadSucceed) {
                LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex());
                break;
            }
            // Skipped loaders are passed over. If the skipped one is the last, the loader becomes
            // null and the check at the bottom of the loop returns the fallback, -2.
            if (skipped) {
                if(loader.getNext() == null){
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fallback = -2;
                }
                loader = loader.getNext();
            } else {
                boolean notFinished = !loader.isLoadFinished();
                // The bidding test is made on the original head listener, not the unwrapped
                // loader, so a bidding head makes any ready loader in the chain yield 0.
                if (loader.isReady() && (adLoadListener.isBidding() || loader instanceof AdFallbackLoader)) {
                    //当选中的加载器有效并且为分层广告加载器时
                    resolved = 0;
                    LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + "0");
                    break;
                }
                // An unfinished non-bidding loader yields its own index. An unfinished bidding
                // loader yields its winner's ecpm index, or -2 if there is no winner yet. Example:
                // A skipped, then B bidding and pending with a winner at ecpm index 3, returns 3.
                if (notFinished) {
                    if (!loader.isBidding()) {
                        resolved = loader.getIndex();
                        LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + resolved);
                        break;
                    }
                    AdLoader winner = loader.getBiddingWinner();
                    if (winner != null) {
                        resolved = winner.getEcpmIndex();
                    }
                    LogUtil.verboseLong(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + resolved);
                    break;
                }
                // A finished loader with no successor ends the walk with -2.
                if (loader.getNext() == null) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                }
                // 顺延查找
                loader = loader.getNext();
            }
            if (loader == null) {
                resolved = fallback;
                break;
            }
        }

        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return resolved;
    }

    /**
     * Only a head at index 0 that is an AdLoadState is replaced by its inner loader. The caller
     * must pass a non-null listener, which both callers check first, and must handle a null
     * result, which they map to -2.
     */
    private AdLoadListener unwrapProxy(AdLoadListener vendorLoader) {
        long start = System.currentTimeMillis();
        if (vendorLoader.getIndex() == 0 && vendorLoader instanceof AdLoadState) {
            vendorLoader = ((AdLoadState) vendorLoader).getInnerLoader();
        }
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return vendorLoader;
    }


    /**
     * Returns a timestamp, not a duration: the first recorded request time, or the current uptime
     * when none has been recorded since reset. The name argument only appears in the log.
     */
    long getElapsedMillis(String name) {
        long start = System.currentTimeMillis();
        long requestTime = firstRequestTime != null
                ? firstRequestTime
                : SystemClock.uptimeMillis();
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return requestTime;
    }

    /**
     * Load state 1 is written by the strategy methods when config items exist. performLoad can
     * later overwrite it with 3 or 4, and reset puts it back to 0.
     */
    void markReady() {
        long start = System.currentTimeMillis();
        statsRecord.setLoadState(1);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void markFailed() {
        long start = System.currentTimeMillis();
        // Load state 2 is written when the strategy's config list is null or empty.
        statsRecord.setLoadState(2);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the result report with a freshly computed show index at once. It checks neither the
     * request ID nor the statistics setting, and it leaves both flags unchanged.
     */
    void requestLoad(AdLoadListener adLoadListener) {
        long start = System.currentTimeMillis();
        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchLoad(adLoadListener);
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the live record itself, so changes made by the caller show up in every later report
     * from this controller.
     */
    AdBaseInfo getStatistics() {
        long start = System.currentTimeMillis();
        AdBaseInfo baseInfo = statsRecord;
        long se = System.currentTimeMillis() - start;
        if (se > 1698407880493l) {
            System.out.println("" + se + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return baseInfo;
    }
}

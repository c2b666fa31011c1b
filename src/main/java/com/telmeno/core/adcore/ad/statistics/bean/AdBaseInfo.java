/*
 * Mutable record of one ad request's statistics. Each private field is written only by its setter
 * and read back by its getter, with no validation or derivation between them. Two helpers shape
 * values for reporting without touching any field: formatPrice turns a double into two-decimal
 * text, and mapLoadErrorCode turns 0 into -1.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 一个广告位一次请求的统计信息：请求 id、会话、耗时、配置来源、加载状态与各个索引
 */
public class AdBaseInfo {
    /**
     * Unset String fields stay null, numeric ones 0 or 0.0 and booleans false, so a getter cannot
     * tell an explicit zero from a value never set.
     */
    private String action;
    private String adAction;
    private String adId;
    private String adSourceId;
    private int adStyle;
    private int adType;
    private String appVersion;
    private String autoStrategyId;
    private String category;
    private String configId;
    private String currentSessionId;
    private String description;
    /**
     * Durations and times here are plain longs; nothing in the class computes one from another.
     */
    private long elapsedTime;
    private int errorCode;
    private String extra;
    /**
     * Boxed Long, unlike the other times, so it alone can be null when never set.
     */
    private Long firstRequestTime;
    private int initIndex;
    private int initStatus;
    private long initTake;
    private String label;
    private int loadErrorCode;
    private String loadMessage;
    private int loadMode;
    private int loadStatus;
    private String placementId;
    private String positionId;
    private String positionName;
    private int positionType;
    /**
     * Stored raw; formatPrice works on its own argument rather than on this field.
     */
    private double price;
    private int priority;
    private String realPositionId;
    private String realSourceName;
    private long requestAd2ViewTake;
    private String requestId;
    private long requestTime;
    private String sessionId;
    private String sourceAdId;
    private String sourceId;
    private String sourceName;
    private int sourceType;
    private int startIndex;
    private long startTime;
    private String strategyId;
    private String title;
    private int versionCode;
    private String adConfigId;
    private double adEcpm;
    private double adEcpmReveal;
    private String adPosName;
    private String adPositionKey;
    private int adPositionType;
    private String adPositionTypeName;
    private String adScene;
    private int autoStrategyType;
    private double bidPriceMax;
    private String bidRange;
    private String bidSourceIdMax;
    private int configSource;
    private String crowdId;
    private int endIndex;
    private String errorMessage;
    private int errorType;
    private boolean hasCache;
    private int loadState;
    private int maxPriority;
    private int responseCode;
    private int showIndex;
    private String stgId;
    private String stgName;
    private boolean success;
    private long triggerTime;
    private String vAdPosId;
    private String vadPosName;

    /**
     * Getters return the stored value as it is; setters overwrite it without any check, so null
     * strings are accepted.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAdAction() {
        return adAction;
    }

    public void setAdAction(String adAction) {
        this.adAction = adAction;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns null until a value is set, so unboxing the result into a long throws
     * NullPointerException.
     */
    public Long getFirstRequestTime() {
        return firstRequestTime;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
    public void setFirstRequestTime(Long firstRequestTime) {
        this.firstRequestTime = firstRequestTime;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int initIndex) {
        this.initIndex = initIndex;
    }

    public int getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public long getInitTake() {
        return initTake;
    }

    public void setInitTake(long initTake) {
        this.initTake = initTake;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Holds the raw code; mapLoadErrorCode must be called separately to get the reported form.
     */
    public int getLoadErrorCode() {
        return loadErrorCode;
    }

    public void setLoadErrorCode(int loadErrorCode) {
        this.loadErrorCode = loadErrorCode;
    }

    public String getLoadMessage() {
        return loadMessage;
    }

    public void setLoadMessage(String loadMessage) {
        this.loadMessage = loadMessage;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getRealPositionId() {
        return realPositionId;
    }

    public void setRealPositionId(String realPositionId) {
        this.realPositionId = realPositionId;
    }

    public String getRealSourceName() {
        return realSourceName;
    }

    public void setRealSourceName(String realSourceName) {
        this.realSourceName = realSourceName;
    }

    public long getRequestAd2ViewTake() {
        return requestAd2ViewTake;
    }

    public void setRequestAd2ViewTake(long requestAd2ViewTake) {
        this.requestAd2ViewTake = requestAd2ViewTake;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSourceAdId() {
        return sourceAdId;
    }

    public void setSourceAdId(String sourceAdId) {
        this.sourceAdId = sourceAdId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAdConfigId() {
        return adConfigId;
    }

    public void setAdConfigId(String adConfigId) {
        this.adConfigId = adConfigId;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public String getAdPositionKey() {
        return adPositionKey;
    }

    public void setAdPositionKey(String adPositionKey) {
        this.adPositionKey = adPositionKey;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public double getBidPriceMax() {
        return bidPriceMax;
    }

    public void setBidPriceMax(double bidPriceMax) {
        this.bidPriceMax = bidPriceMax;
    }

    public String getBidRange() {
        return bidRange;
    }

    public void setBidRange(String bidRange) {
        this.bidRange = bidRange;
    }

    public String getBidSourceIdMax() {
        return bidSourceIdMax;
    }

    public void setBidSourceIdMax(String bidSourceIdMax) {
        this.bidSourceIdMax = bidSourceIdMax;
    }

    public int getConfigSource() {
        return configSource;
    }

    public void setConfigSource(int configSource) {
        this.configSource = configSource;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    /**
     * Reads the boolean hasCache, which is false until set.
     */
    public boolean isHasCache() {
        return hasCache;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getMaxPriority() {
        return maxPriority;
    }

    public void setMaxPriority(int maxPriority) {
        this.maxPriority = maxPriority;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    /**
     * False until setSuccess(true) is called.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    /** 上报用的价格：保留两位小数 */
    public String formatPrice(double price) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 1.005 becomes
        // "1.01", 12.3 becomes "12.30", 7 becomes "7.00" and -2.345 becomes "-2.35". toPlainString
        // keeps large values out of exponent form (1e10 gives "10000000000.00"), while NaN or
        // infinity makes valueOf throw NumberFormatException.
        return java.math.BigDecimal.valueOf(price).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** 上报的加载错误码：没有错误（0）时报 -1 */
    public int mapLoadErrorCode(int loadErrorCode) {
        // Any non-zero code passes through unchanged, negatives included: 0 gives -1, 40001 gives
        // 40001 and -1 gives -1.
        return loadErrorCode != 0 ? loadErrorCode : -1;
    }
}

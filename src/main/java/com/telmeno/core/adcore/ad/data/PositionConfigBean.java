/*
 * A plain data holder for the position-config answer, which PositionConfigNetController parses
 * into it with fastjson. The scalar fields describe the position, the strategy, the crowd and the
 * limits. adConfig and bidConfigs hold the sources to load, and PositionConfigItem describes each
 * one. Getters and setters pass references straight through. Three derived checks read the raw
 * fields: bidStrategyType for bidding, autoStrategyId for the automatic strategy, and both source
 * lists for emptiness.
 */
package com.telmeno.core.adcore.ad.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位的策略配置（服务端下发）：瀑布流与竞价的广告源列表，及广告位、策略、人群等信息
 */
public class PositionConfigBean {
    /**
     * A field with no value in the JSON keeps its Java default: null for strings and lists, 0 for
     * numbers, false for booleans.
     */
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    /**
     * adPositionType and adPositionTypeName are stored separately, and nothing in this class keeps
     * them consistent.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String cpAdPosId;
    private String stgId;
    private String stgName;
    /**
     * stgType is independent of bidStrategyType and autoStrategyType; isBidStrategy reads only
     * bidStrategyType.
     */
    private int stgType;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String ip;
    /**
     * showLimit and ecpmLimit are carried as given; this class applies no range checks, so 0 or
     * negative values pass through unchanged.
     */
    private int showLimit;
    private double ecpmLimit;
    /**
     * muted is an int and stays 0 when absent.
     */
    private int muted;
    /**
     * An autoStrategyId that is null or "" makes isAlgStrategy false, and any other text makes it
     * true.
     */
    private String autoStrategyId;
    private int autoStrategyType;
    /**
     * Any nonzero bidStrategyType, negatives included, makes isBidStrategy true; the default 0
     * makes it false.
     */
    private int bidStrategyType;
    /**
     * usePreStg, localCacheConfig and useLocalStgReason are plain stored values that no method in
     * this class reads.
     */
    private boolean usePreStg;
    private boolean localCacheConfig;
    private String useLocalStgReason;
    /**
     * Declared as ArrayList, so the setters for both source lists need a concrete ArrayList, while
     * the limit lists accept any List.
     */
    private ArrayList<PositionConfigItem> adConfig;
    /**
     * Together with adConfig, this list decides isEmpty.
     */
    private ArrayList<PositionConfigItem> bidConfigs;
    private String adPoolId;
    private String adPoolName;
    /**
     * limitStg, limitPlatform and limitAdId are only stored; this class does not filter adConfig
     * or bidConfigs by them.
     */
    private String limitStg;
    private List<String> limitPlatform;
    private List<String> limitAdId;

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        // The setters take null and overwrite without checks, so a later set replaces a parsed
        // value.
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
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

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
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

    public int getStgType() {
        return stgType;
    }

    public void setStgType(int stgType) {
        this.stgType = stgType;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(double ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        // Returns the live list, so adding or removing items changes this bean for every holder of
        // it.
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        // Stores the given list without copying, so later changes the caller makes show up here.
        this.adConfig = adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        // May return null when no bid list was set, a case isEmpty itself allows for, so callers
        // iterating it need a null check.
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        // Same reference handling as the source lists: no copy on set or on get.
        this.limitPlatform = limitPlatform;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    /** 竞价策略：配置了竞价类型 */
    public boolean isBidStrategy() {
        // Example: bidStrategyType 2 gives true; a payload without the field leaves 0 and gives
        // false.
        return bidStrategyType != 0;
    }

    /** 算法（自动）策略 */
    public boolean isAlgStrategy() {
        // TextUtils.isEmpty covers both null and the empty string.
        return !TextUtils.isEmpty(autoStrategyId);
    }

    /** 没有任何可加载的广告源 */
    public boolean isEmpty() {
        // Example: an empty adConfig with a null bidConfigs gives true; one item in either list
        // gives false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /**
     * 一个广告源：平台、广告位 id、广告类型与优先级，加载前被写入所属广告位与策略的信息
     */
    public static class PositionConfigItem {
        /**
         * Per-source values such as adId, adPlatform, adType and priority; unset fields keep Java
         * defaults.
         */
        private String adId;
        private String adPlatform;
        private int adType;
        private int adStyle;
        private boolean useIcon;
        /**
         * priority and weight are plain ints; the item does no sorting or weighting itself.
         */
        private int priority;
        private int weight;
        /**
         * From vAdPosId on, the fields repeat position-level names from PositionConfigBean but are
         * separate storage, so changing the bean does not change its items.
         */
        private String vAdPosId;
        private String vadPosName;
        /**
         * adProductID and adPositionID have no matching field in PositionConfigBean.
         */
        private String adProductID;
        private String adPositionID;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        private String cpAdPosId;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        /**
         * maxShowCount, ecpmLimit and muted default to 0 when unset.
         */
        private int maxShowCount;
        private double ecpmLimit;
        private int muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdPlatform() {
            // Returns the platform text as given; no lookup or validation happens here.
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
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

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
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

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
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

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public double getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(double ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAutoStrategyType() {
            return autoStrategyType;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public int getBidStrategyType() {
            return bidStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        /** 统计上报用的优先级 */
        public int getPriorityS() {
            // Returns the same priority value as getPriority.
            return priority;
        }
    }
}

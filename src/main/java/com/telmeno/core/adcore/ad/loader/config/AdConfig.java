/*
 * Holds server-sent ad settings in two scopes. The ecpm strategy switch and discount are static
 * fields. The bidding mode and switches, IP, app ids, config version and price replacement flag
 * are instance fields on the one shared instance from getInstance. The setters only store values;
 * nothing in this class validates or combines them.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告 SDK 的全局开关与参数（服务端下发）：竞价方式、出口 IP、ecpm 策略等
 */
public class AdConfig {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final AdConfig instance = new AdConfig();
    /**
     * The strategy switch defaults to off, and the discount stays null until setEcpmDiscount is
     * called.
     */
    private static boolean ecpmStrategyEnabled;
    private static Double ecpmDiscount;

    public static AdConfig getInstance() {
        return instance;
    }

    public static boolean isEcpmStrategyEnabled() {
        return ecpmStrategyEnabled;
    }

    public static void setEcpmStrategyEnabled(boolean enabled) {
        ecpmStrategyEnabled = enabled;
    }

    /** ecpm 折扣，未下发时为 null */
    public static Double getEcpmDiscount() {
        return ecpmDiscount;
    }

    public static void setEcpmDiscount(Double discount) {
        ecpmDiscount = discount;
    }

    private String ip;
    private String adAppId;
    private String configVersion;
    /**
     * Stored and returned as given; no value is interpreted in this class.
     */
    private int bidMode;
    private boolean biddingEnabled;
    private boolean customBidding;
    private boolean jsonBiddingEnabled;
    private boolean primeRitEnabled;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public int getBidMode() {
        return bidMode;
    }

    public void setBidMode(int bidMode) {
        this.bidMode = bidMode;
    }

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public void setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
    }

    public boolean isCustomBidding() {
        return customBidding;
    }

    public void setCustomBidding(boolean customBidding) {
        this.customBidding = customBidding;
    }

    public boolean isJsonBiddingEnabled() {
        return jsonBiddingEnabled;
    }

    public void setJsonBiddingEnabled(boolean jsonBiddingEnabled) {
        this.jsonBiddingEnabled = jsonBiddingEnabled;
    }

    public boolean isPrimeRitEnabled() {
        return primeRitEnabled;
    }

    public void setPrimeRitEnabled(boolean primeRitEnabled) {
        this.primeRitEnabled = primeRitEnabled;
    }

    /**
     * Kept separate from adAppId; each has its own getter and setter.
     */
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** 竞价胜出后以结算价替换展示价 */
    public boolean shouldReplacePrice() {
        return replacePrice;
    }

    public void setReplacePrice(boolean replacePrice) {
        this.replacePrice = replacePrice;
    }

    /**
     * Defaults to false, so shouldReplacePrice returns false until setReplacePrice turns it on.
     */
    private boolean replacePrice;
}

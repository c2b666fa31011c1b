/*
 * Mutable holder of settings supplied by the host: an app id for each of many ad platforms, an app
 * key for some of them, a statistics switch, a requested flag, a shuzilm app id and a
 * CdidCallback. Nothing here validates or derives values; each setter stores what it gets and each
 * getter returns it, or null if it was never set. Eight platforms carry an id and key pair:
 * fourth, eighth, tenth, twelfth, sixteenth, twenty-third, twenty-fifth and thirty-third.
 */
package com.telmeno.core.adcore.core;

/**
 * 宿主给广告 SDK 的配置：各广告平台的 appId / appKey，以及是否上报统计
 */
public class AdCallbackHandler {
    /**
     * Starts true, so isStatisticsEnabled reads true unless setStatisticsEnabled(false) has been
     * called.
     */
    private boolean statisticsEnabled = true;
    /**
     * Starts false and changes only through setRequested.
     */
    private boolean requested;

    /**
     * Every platform getter returns the stored string exactly as given, with no trimming or
     * defaulting; null means the host never set it.
     */
    public String getEighteenthPlatformAppId() {
        return eighteenthPlatformAppId;
    }

    /**
     * Setters overwrite without any checks, so setting null or an empty string replaces the value
     * that later readers see.
     */
    public void setEighteenthPlatformAppId(String eighteenthPlatformAppId) {
        this.eighteenthPlatformAppId = eighteenthPlatformAppId;
    }

    public String getEighthPlatformAppId() {
        return eighthPlatformAppId;
    }

    public void setEighthPlatformAppId(String eighthPlatformAppId) {
        this.eighthPlatformAppId = eighthPlatformAppId;
    }

    /**
     * This is the key half of the eighth platform's pair; the id and key are set separately, so
     * one can be present without the other.
     */
    public String getEighthPlatformAppKey() {
        return eighthPlatformAppKey;
    }

    public void setEighthPlatformAppKey(String eighthPlatformAppKey) {
        this.eighthPlatformAppKey = eighthPlatformAppKey;
    }

    public String getEleventhPlatformAppId() {
        return eleventhPlatformAppId;
    }

    public void setEleventhPlatformAppId(String eleventhPlatformAppId) {
        this.eleventhPlatformAppId = eleventhPlatformAppId;
    }

    public String getFifteenthPlatformAppId() {
        return fifteenthPlatformAppId;
    }

    public void setFifteenthPlatformAppId(String fifteenthPlatformAppId) {
        this.fifteenthPlatformAppId = fifteenthPlatformAppId;
    }

    public String getFifthPlatformAppId() {
        return fifthPlatformAppId;
    }

    public void setFifthPlatformAppId(String fifthPlatformAppId) {
        this.fifthPlatformAppId = fifthPlatformAppId;
    }

    public String getFirstPlatformAppId() {
        return firstPlatformAppId;
    }

    public void setFirstPlatformAppId(String firstPlatformAppId) {
        this.firstPlatformAppId = firstPlatformAppId;
    }

    public String getFourteenthPlatformAppId() {
        return fourteenthPlatformAppId;
    }

    public void setFourteenthPlatformAppId(String fourteenthPlatformAppId) {
        this.fourteenthPlatformAppId = fourteenthPlatformAppId;
    }

    public String getFourthPlatformAppId() {
        return fourthPlatformAppId;
    }

    public void setFourthPlatformAppId(String fourthPlatformAppId) {
        this.fourthPlatformAppId = fourthPlatformAppId;
    }

    /**
     * Like every key here, this one is independent of its id field; the caller has to set both.
     */
    public String getFourthPlatformAppKey() {
        return fourthPlatformAppKey;
    }

    public void setFourthPlatformAppKey(String fourthPlatformAppKey) {
        this.fourthPlatformAppKey = fourthPlatformAppKey;
    }

    public String getNineteenthPlatformAppId() {
        return nineteenthPlatformAppId;
    }

    public void setNineteenthPlatformAppId(String nineteenthPlatformAppId) {
        this.nineteenthPlatformAppId = nineteenthPlatformAppId;
    }

    public String getNinthPlatformAppId() {
        return ninthPlatformAppId;
    }

    public void setNinthPlatformAppId(String ninthPlatformAppId) {
        this.ninthPlatformAppId = ninthPlatformAppId;
    }

    public String getSecondPlatformAppId() {
        return secondPlatformAppId;
    }

    public void setSecondPlatformAppId(String secondPlatformAppId) {
        this.secondPlatformAppId = secondPlatformAppId;
    }

    public String getSeventeenthPlatformAppId() {
        return seventeenthPlatformAppId;
    }

    public void setSeventeenthPlatformAppId(String seventeenthPlatformAppId) {
        this.seventeenthPlatformAppId = seventeenthPlatformAppId;
    }

    public String getSeventhPlatformAppId() {
        return seventhPlatformAppId;
    }

    public void setSeventhPlatformAppId(String seventhPlatformAppId) {
        this.seventhPlatformAppId = seventhPlatformAppId;
    }

    public String getSixteenthPlatformAppId() {
        return sixteenthPlatformAppId;
    }

    public void setSixteenthPlatformAppId(String sixteenthPlatformAppId) {
        this.sixteenthPlatformAppId = sixteenthPlatformAppId;
    }

    public String getSixteenthPlatformAppKey() {
        return sixteenthPlatformAppKey;
    }

    public void setSixteenthPlatformAppKey(String sixteenthPlatformAppKey) {
        this.sixteenthPlatformAppKey = sixteenthPlatformAppKey;
    }

    public String getSixthPlatformAppId() {
        return sixthPlatformAppId;
    }

    public void setSixthPlatformAppId(String sixthPlatformAppId) {
        this.sixthPlatformAppId = sixthPlatformAppId;
    }

    public String getTenthPlatformAppId() {
        return tenthPlatformAppId;
    }

    public void setTenthPlatformAppId(String tenthPlatformAppId) {
        this.tenthPlatformAppId = tenthPlatformAppId;
    }

    public String getTenthPlatformAppKey() {
        return tenthPlatformAppKey;
    }

    public void setTenthPlatformAppKey(String tenthPlatformAppKey) {
        this.tenthPlatformAppKey = tenthPlatformAppKey;
    }

    public String getThirdPlatformAppId() {
        return thirdPlatformAppId;
    }

    public void setThirdPlatformAppId(String thirdPlatformAppId) {
        this.thirdPlatformAppId = thirdPlatformAppId;
    }

    public String getThirteenthPlatformAppId() {
        return thirteenthPlatformAppId;
    }

    public void setThirteenthPlatformAppId(String thirteenthPlatformAppId) {
        this.thirteenthPlatformAppId = thirteenthPlatformAppId;
    }

    public String getThirtiethPlatformAppId() {
        return thirtiethPlatformAppId;
    }

    public void setThirtiethPlatformAppId(String thirtiethPlatformAppId) {
        this.thirtiethPlatformAppId = thirtiethPlatformAppId;
    }

    public String getThirtyFirstPlatformAppId() {
        return thirtyFirstPlatformAppId;
    }

    public void setThirtyFirstPlatformAppId(String thirtyFirstPlatformAppId) {
        this.thirtyFirstPlatformAppId = thirtyFirstPlatformAppId;
    }

    public String getThirtySecondPlatformAppId() {
        return thirtySecondPlatformAppId;
    }

    public void setThirtySecondPlatformAppId(String thirtySecondPlatformAppId) {
        this.thirtySecondPlatformAppId = thirtySecondPlatformAppId;
    }

    public String getThirtyThirdPlatformAppId() {
        return thirtyThirdPlatformAppId;
    }

    public void setThirtyThirdPlatformAppId(String thirtyThirdPlatformAppId) {
        this.thirtyThirdPlatformAppId = thirtyThirdPlatformAppId;
    }

    public String getThirtyThirdPlatformAppKey() {
        return thirtyThirdPlatformAppKey;
    }

    public void setThirtyThirdPlatformAppKey(String thirtyThirdPlatformAppKey) {
        this.thirtyThirdPlatformAppKey = thirtyThirdPlatformAppKey;
    }

    public String getTwelfthPlatformAppId() {
        return twelfthPlatformAppId;
    }

    public void setTwelfthPlatformAppId(String twelfthPlatformAppId) {
        this.twelfthPlatformAppId = twelfthPlatformAppId;
    }

    public String getTwelfthPlatformAppKey() {
        return twelfthPlatformAppKey;
    }

    public void setTwelfthPlatformAppKey(String twelfthPlatformAppKey) {
        this.twelfthPlatformAppKey = twelfthPlatformAppKey;
    }

    public String getTwentiethPlatformAppId() {
        return twentiethPlatformAppId;
    }

    public void setTwentiethPlatformAppId(String twentiethPlatformAppId) {
        this.twentiethPlatformAppId = twentiethPlatformAppId;
    }

    public String getTwentyFifthPlatformAppId() {
        return twentyFifthPlatformAppId;
    }

    public void setTwentyFifthPlatformAppId(String twentyFifthPlatformAppId) {
        this.twentyFifthPlatformAppId = twentyFifthPlatformAppId;
    }

    public String getTwentyFifthPlatformAppKey() {
        return twentyFifthPlatformAppKey;
    }

    public void setTwentyFifthPlatformAppKey(String twentyFifthPlatformAppKey) {
        this.twentyFifthPlatformAppKey = twentyFifthPlatformAppKey;
    }

    public String getTwentyFirstPlatformAppId() {
        return twentyFirstPlatformAppId;
    }

    public void setTwentyFirstPlatformAppId(String twentyFirstPlatformAppId) {
        this.twentyFirstPlatformAppId = twentyFirstPlatformAppId;
    }

    public String getTwentySeventhPlatformAppId() {
        return twentySeventhPlatformAppId;
    }

    public void setTwentySeventhPlatformAppId(String twentySeventhPlatformAppId) {
        this.twentySeventhPlatformAppId = twentySeventhPlatformAppId;
    }

    public String getTwentySixthPlatformAppId() {
        return twentySixthPlatformAppId;
    }

    public void setTwentySixthPlatformAppId(String twentySixthPlatformAppId) {
        this.twentySixthPlatformAppId = twentySixthPlatformAppId;
    }

    public String getTwentyThirdPlatformAppId() {
        return twentyThirdPlatformAppId;
    }

    public void setTwentyThirdPlatformAppId(String twentyThirdPlatformAppId) {
        this.twentyThirdPlatformAppId = twentyThirdPlatformAppId;
    }

    public String getTwentyThirdPlatformAppKey() {
        return twentyThirdPlatformAppKey;
    }

    public void setTwentyThirdPlatformAppKey(String twentyThirdPlatformAppKey) {
        this.twentyThirdPlatformAppKey = twentyThirdPlatformAppKey;
    }

    /**
     * The getters and setters above are the only way to reach these fields; nothing in the class
     * reads them for its own logic.
     */
    private String eighteenthPlatformAppId;
    private String eighthPlatformAppId;
    private String eighthPlatformAppKey;
    private String eleventhPlatformAppId;
    private String fifteenthPlatformAppId;
    private String fifthPlatformAppId;
    private String firstPlatformAppId;
    private String fourteenthPlatformAppId;
    private String fourthPlatformAppId;
    private String fourthPlatformAppKey;
    private String nineteenthPlatformAppId;
    private String ninthPlatformAppId;
    private String secondPlatformAppId;
    private String seventeenthPlatformAppId;
    private String seventhPlatformAppId;
    private String sixteenthPlatformAppId;
    private String sixteenthPlatformAppKey;
    private String sixthPlatformAppId;
    private String tenthPlatformAppId;
    private String tenthPlatformAppKey;
    private String thirdPlatformAppId;
    private String thirteenthPlatformAppId;
    private String thirtiethPlatformAppId;
    private String thirtyFirstPlatformAppId;
    private String thirtySecondPlatformAppId;
    private String thirtyThirdPlatformAppId;
    private String thirtyThirdPlatformAppKey;
    private String twelfthPlatformAppId;
    private String twelfthPlatformAppKey;
    private String twentiethPlatformAppId;
    private String twentyFifthPlatformAppId;
    private String twentyFifthPlatformAppKey;
    private String twentyFirstPlatformAppId;
    private String twentySeventhPlatformAppId;
    private String twentySixthPlatformAppId;
    private String twentyThirdPlatformAppId;
    private String twentyThirdPlatformAppKey;

    /**
     * Plain read of the switch; this class never consults it itself.
     */
    public boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public void setStatisticsEnabled(boolean statisticsEnabled) {
        this.statisticsEnabled = statisticsEnabled;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    /**
     * Separate from AdCoreConfig.Params.shuzilmAppId: AdCoreConfig.getShuzilmAppId reads the
     * Params field and never this one.
     */
    private String shuzilmAppId;
    /**
     * Stored as given and returned by getCdidCallback; this class never invokes it.
     */
    private unnamed.CdidCallback cdidCallback;

    public String getShuzilmAppId() {
        return shuzilmAppId;
    }

    public void setShuzilmAppId(String shuzilmAppId) {
        this.shuzilmAppId = shuzilmAppId;
    }

    public unnamed.CdidCallback getCdidCallback() {
        return cdidCallback;
    }

    public void setCdidCallback(unnamed.CdidCallback cdidCallback) {
        this.cdidCallback = cdidCallback;
    }
}

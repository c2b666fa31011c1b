package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 一个广告源一次加载的统计记录
 */
public class StatisticsAdBean {
    private String positionId;
    private String sourceType;
    private long startRequestTime;
    private long finishRequestTime;
    private String adError;
    private boolean filled;
    private double adEcpm;
    private double adEcpmReveal;
    private int biddingResult;
    private double bidPriceMax;
    private String bidSourceIdMax;
    private String bidRange;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public String getAdError() {
        return adError;
    }

    public void setAdError(String adError) {
        this.adError = adError;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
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

    public int getBiddingResult() {
        return biddingResult;
    }

    public void setBiddingResult(int biddingResult) {
        this.biddingResult = biddingResult;
    }

    public double getBidPriceMax() {
        return bidPriceMax;
    }

    public void setBidPriceMax(double bidPriceMax) {
        this.bidPriceMax = bidPriceMax;
    }

    public String getBidSourceIdMax() {
        return bidSourceIdMax;
    }

    public void setBidSourceIdMax(String bidSourceIdMax) {
        this.bidSourceIdMax = bidSourceIdMax;
    }

    public String getBidRange() {
        return bidRange;
    }

    public void setBidRange(String bidRange) {
        this.bidRange = bidRange;
    }

}

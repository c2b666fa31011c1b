package com.syvetor.drama.model;

/**
 * The server's answer to an award request (red pocket, episode award): the new balance, the amount given
 * and the texts DataCenter formats for the dialogs.
 */
public class ReceiveAwardBean {
    public Double balance;
    public Double showBalance;
    public Double extraBalance;
    public double rewardAmount;
    public Long timestamp;
    public Integer level;
    public int awardType;
    public int page;
    public double price;
    public String rewardText;
    public String balanceText;
    public String rewardAmountText;
    public String awardResult;
    public int type;
    public String title;
    public String subtitle;
    public double amount;
    public int count;
    public long expireTime;
    public int status;
    public String dramaId;
    public String extra;
    public int awardNo;
    public String cashAmount;
    public String redPocketPrice;
    public String iconUrl;
    public long timeStart;
    public long timeEnd;
    /** The exp the award brought. */
    public long exp;
    /** The drama the award is for (set by the player, not sent by the server). */
    public com.syvetor.drama.datacenter.DramaProgress drama;
}

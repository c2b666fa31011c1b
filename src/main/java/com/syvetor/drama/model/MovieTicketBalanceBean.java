package com.syvetor.drama.model;

import com.syvetor.drama.datacenter.DramaProgress;

/**
 * A movie-ticket award and the balance after it, as the play screen's dialogs show it.
 */
public class MovieTicketBalanceBean {
    public int type;
    public String title;
    public double amount;
    public int count;
    public Double balance;
    public long expireTime;
    public int status;
    public String dramaId;
    public String extra;
    public int awardNo;
    public int ticketCount;
    public int videoTicketCount;
    public boolean showAwardDesc;
    public boolean showDrawAwardSource;
    public boolean needWithdrawGuide;
    public DramaProgress dramaProgress;
}

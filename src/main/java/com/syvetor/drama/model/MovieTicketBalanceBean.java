package com.syvetor.drama.model;

import com.syvetor.drama.datacenter.DramaProgress;

import java.util.List;

/**
 * What an award (movie ticket, exp, balance) brought: the numbers before and after, for the reward dialogs and the
 * balance header. -1 means "not set" (the trackers skip it).
 */
public class MovieTicketBalanceBean {
    public int ticketCount = -1;
    public double balance = -1.0;
    public long videoTicketCount = -1L;

    public int type;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String extra;
    public double amount;
    public int count;
    public long expireTime;
    public int status;
    public String dramaId;
    public int awardNo;
    public long timeStart;
    public long timeEnd;
    public double withdrawable;
    public double total;
    public int level;

    /** Ticket numbers of the episodes the tickets unlocked. */
    public List<Integer> ticketNumbers;
    public int ticketNum;
    public String ticketTotal;
    public String ticketAdded;
    public int ticketAddNum;
    public int ticketTotalNum;
    public long expAdd;
    public int expAddNum;
    public int expTotalNum;
    public String balanceAdd;
    public double balanceChange;
    public double balanceValue;

    public boolean isSuccess;
    public boolean isOver;
    public boolean showAutoClose;
    public boolean showAwardDesc;
    public boolean showDrawAwardSource;
    public boolean hasShown;
    public boolean needWithdrawGuide;

    public DramaProgress drama;

    /** Balance still to earn before the next withdraw; 0 or less shows the exp-only layout. */
    public double remainingBalance;
    public long expCount;
}

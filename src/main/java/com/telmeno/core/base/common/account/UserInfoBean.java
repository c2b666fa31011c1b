package com.telmeno.core.base.common.account;

/** The user's coins after a change. */
public class UserInfoBean {

    private int userCoin;
    private int awardCoin;

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }

    /** coins the last change added */
    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }
}

package com.telmeno.core.base.common.account;

/**
 * An account change posted on the EventBus. Types: 2 user info updated, 12/13 coins added / failed,
 * 22/23 coins subtracted / failed; data is a {@link UserInfoBean}, or the failure's message.
 */
public class AccountEvent {

    public static final int USER_INFO_UPDATE = 2;
    public static final int ADD_COIN_SUCCESS = 12;
    public static final int ADD_COIN_FAIL = 13;
    public static final int SUBTRACT_COIN_SUCCESS = 22;
    public static final int SUBTRACT_COIN_FAIL = 23;

    private final int type;
    private final Object data;

    public AccountEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

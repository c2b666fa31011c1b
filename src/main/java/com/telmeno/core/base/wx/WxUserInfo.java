/*
 * Holds the four WeChat account values that WxBindManager reads and sends when binding. Each field
 * starts null and is set only through its setter, with no checks.
 */
package com.telmeno.core.base.wx;

/** The WeChat account to bind. */
public class WxUserInfo {

    /**
     * WxBindManager passes this as the first argument of sendBindRequest, ahead of the open id.
     */
    private String unionId;
    private String openId;
    private String nickName;
    private String iconUrl;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

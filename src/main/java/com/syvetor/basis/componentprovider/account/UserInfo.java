package com.syvetor.basis.componentprovider.account;

import java.io.Serializable;

/** The signed-in user, as the account server answers it (parsed with fastjson and cached per host). */
public class UserInfo implements Serializable {
    public String userId;
    public String token;
    public String nickname;
    public String displayName;
    public String mobile;
    public long registerTime;
    /** The user's avatar, and the app's default one when the user has none. */
    public String avatarUrl;
    public String defaultAvatarUrl;
}

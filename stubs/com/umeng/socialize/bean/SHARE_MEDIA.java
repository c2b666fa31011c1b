package com.umeng.socialize.bean;

/** Stand-in for Umeng Share's platform enum: only the platform the project signs in with. */
public enum SHARE_MEDIA {
    WEIXIN
}

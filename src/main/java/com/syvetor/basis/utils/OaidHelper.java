/*
 * Lookup of the OAID from the shared UserCacheStore instance, for callers that hold a context.
 */
package com.syvetor.basis.utils;

import android.content.Context;

import unnamed.UserCacheStore;

/**
 * OAID：取本地保存的值（UserGroupTestManager.setOaid 存入 UserCacheStore）
 */
public class OaidHelper {

    public static String getOaid(Context context) {
        return UserCacheStore.instance.loadOaid();
    }
}

package com.telmeno.core.base.utils;

import com.telmeno.core.base.ContextHolder;
import com.tencent.mmkv.MMKV;

/** The SDK's MMKV stores by id; MMKV is started on first use. */
public final class MmkvUtils {

    private MmkvUtils() {
    }

    public static MMKV getMmkv(String id) {
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(ContextHolder.getContext());
        }
        return MMKV.mmkvWithID(id);
    }

    public static MMKV mmkvWithId(String id) {
        return getMmkv(id);
    }
}

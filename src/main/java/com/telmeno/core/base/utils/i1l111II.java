package com.telmeno.core.base.utils;

import com.tencent.mmkv.MMKV;

/** {@link MmkvUtils} under the obfuscated name that some callers use. */
public final class i1l111II {

    private i1l111II() {
    }

    public static MMKV illIIl(String id) {
        return MmkvUtils.getMmkv(id);
    }
}

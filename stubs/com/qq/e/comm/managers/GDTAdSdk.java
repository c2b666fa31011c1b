// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the SDK entry (its manager gives the buyer id, the S2S bid token).
package com.qq.e.comm.managers;

import java.util.Map;

public final class GDTAdSdk {
    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {
        public String getBuyerId(Map<String, Object> params) {
            return "gdt-buyer-id";
        }
    }
}

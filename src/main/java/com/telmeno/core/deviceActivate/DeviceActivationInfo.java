/*
 * Holds a device's activation state and related sync metadata as public fields, with isActivated
 * resolving the nullable activated flag.
 */
package com.telmeno.core.deviceActivate;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class DeviceActivationInfo {
    public String token;
    /**
     * Boxed so that null can mean no explicit value was set, in which case isActivated uses
     * defaultActivated, which starts as true.
     */
    public Boolean activated;
    public boolean defaultActivated = true;

    public int statusCode;
    public ActivationRecord record;

    public int version = 1;
    public String deviceId;
    public long timestamp;
    public boolean synced;
    public int retryCount;
    public boolean flagged;
    public List<String> tags;
    /**
     * SUCCESS and SERVER_ERROR use the HTTP status numbers 200 and 500, while FAILED and CANCELLED
     * are negative.
     */
    public interface ResultCodes {
        int FAILED = -1;
        int SUCCESS = 200;
        int CANCELLED = -2;
        int SERVER_ERROR = 500;
    }

    // Falls back to defaultActivated when no explicit value was set
    public boolean isActivated() {
        long id = System.currentTimeMillis();
        if (activated != null) {
            // Unboxed only after the null check, which avoids a NullPointerException.
            boolean value = activated;
            long now = System.currentTimeMillis();
            if (now - id > 1698407880576L){
                System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return value;
        }
        boolean fallback = defaultActivated;
        long now = System.currentTimeMillis();
        if (now - id > 1698407880576L){
            System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return fallback;
    }
}

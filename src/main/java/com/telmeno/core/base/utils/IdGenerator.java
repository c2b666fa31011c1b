/*
 * Static helpers that produce random identifiers: a nine-digit integer, and an MD5-based string
 * built from the Android ID, a random UUID and two clocks.
 */
package com.telmeno.core.base.utils;

import android.content.Context;
import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.util.Random;
import java.util.UUID;

import unnamed.DeviceInfo;
import unnamed.Md5Utils;

public final class IdGenerator {

    /**
     * 生成9位随机长度的数字
     *
     * @return 9位数字
     */
    public static int generateRandomNumber() {
        long startTime = System.currentTimeMillis();
        // nextInt(899999999) yields 0 to 899999998, so adding 100000000 gives 100000000 to
        // 999999998, which is always nine digits; 999999999 itself is never returned.
        int result = new Random(System.nanoTime()).nextInt(899999999) + 100000000;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880936L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String generateUniqueId() {
        long startTime = System.currentTimeMillis();
        String androidId = "";
        // Any failure to find the service or to read the Android ID is swallowed and the ID stays
        // empty, so the hash still varies through the UUID and clocks.
        try {
            Context context = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
            androidId = DeviceInfo.getAndroidId(context);
        } catch (Exception e) {
        }
        // The random UUID and the two clock readings make each call's input differ, even on the
        // same device within the same millisecond.
        String result = Md5Utils.stringMd5(androidId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880936L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}

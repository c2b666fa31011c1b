/*
 * Answers whether there are new internal messages and caches the answer for the rest of the day.
 * hasNewMessage returns the cached flag when it was fetched on the current day. Otherwise it asks
 * InternalMessageNetController and passes the reply to parseResponse, which fills the cache and
 * calls back. A request error answers false and leaves the cache as it was, so the next call asks
 * the server again.
 */
package com.telmeno.core.support.functions.InternalMessage;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.services.function.InternalMessage;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.support.functions.InternalMessageLauncher;

import org.json.JSONObject;

public class InternalMessagePresenter implements InternalMessage {

    /**
     * loaded, lastCheckTime and cachedHasNew act as one cache entry. parseResponse sets all three
     * together, and launchInternalMessage clears all three together.
     */
    private boolean loaded = false;

    private long lastCheckTime = 0l;

    private Boolean cachedHasNew;

    private void parseResponse(CallBackListener callback, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        boolean value = false;
        // A missing key yields false, and so does a value that optBoolean cannot read as a
        // boolean. Because of this, every successful reply still caches and reports a definite
        // answer.
        if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            value = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        loaded = true;
        lastCheckTime = System.currentTimeMillis();
        cachedHasNew = value;
        lastCheckTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onSuccess(value);
        }
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private boolean isSameDay(long ts) {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Truncating both times to a multiple of 86,400,000 ms compares UTC days counted from the
        // epoch, not local days. For example, ts 90,000,000 truncates to 86,400,000, so it matches
        // any now from 86,400,000 to 172,799,999.
        boolean fogResult =  (now - now % (1000 * 60 * 60 * 24)) == (ts - ts % (1000 * 60 * 60 * 24));
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fogResult;
    }

    @Override
    public void hasNewMessage(CallBackListener<Boolean> callback) {
        long startTime = System.currentTimeMillis();
        // A result fetched today is answered from the cache
        if (loaded && cachedHasNew != null && lastCheckTime > 0 && isSameDay(lastCheckTime) && callback != null) {
            callback.onSuccess(cachedHasNew);
            long durTime = System.currentTimeMillis() - startTime;
            if(durTime>1698407880743L){
                System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // This point is reached on a cache miss and also whenever callback is null. In the null
        // case the fetch still runs, so parseResponse refreshes the cache even though nobody is
        // notified.
        InternalMessageNetController messageNetController = new InternalMessageNetController(AdCoreConfig.getContext());
        messageNetController.fetchMessageStatus(
            jsonObject -> parseResponse(callback, jsonObject),
            error -> {
              long startTime3 = System.currentTimeMillis();
              if (callback != null) {
                callback.onSuccess(false);
              }
              long durTime3 = System.currentTimeMillis() - startTime3;
              if(durTime3>1698407880743L){
                System.out.println(durTime3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
              }
            }
        );
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void launchInternalMessage(Context context) {
        long startTime = System.currentTimeMillis();
        // Clearing the cache before launching means the next hasNewMessage goes to the server,
        // even on the same day.
        loaded = false;
        lastCheckTime = 0;
        cachedHasNew = null;
        InternalMessageLauncher.launch(context);
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

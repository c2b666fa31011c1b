/*
 * Builds a read-only holder from an argument map. appId, sign and a raw parameter string are taken
 * from the map by key. The raw string is then split into pieces, and each piece that starts with
 * one of four known prefixes is stored in its field after the prefix is removed. When needUnquote
 * is true, the value is also stripped of a leading and trailing marker. Getters return the stored
 * values, and toString joins four of them for display.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class AliApiConfig {

    private String appId;
    private String sign;
    private String rawParams;
    private String method;
    private String returnUrl;
    private String partnerId;
    private String bizContent;



    public AliApiConfig(Map<String, String> args, boolean needUnquote) {
        // A null map leaves every field null and skips the parsing below.
        if(args == null) return;
        // Keys that match none of the three names are ignored.
        for(String key : args.keySet()) {
            if(TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                appId = args.get(key);
            } else if(TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                rawParams = args.get(key);
            } else if(TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                sign = args.get(key);
            }
        }

        // Requires the map to hold the raw-parameter entry. Otherwise rawParams is null here and
        // split throws a NullPointerException. split treats its separator as a regular expression.
        String[] params = rawParams.split(StringDecoder.decode(new byte[]{11}, new byte[]{}));
        String[] parts = params;
        int count = params.length;
        for(int i = 0; i < count; i++) {
            String strChild = parts[i];
            // Each piece is checked in this order and takes the first matching prefix. Later
            // pieces with the same prefix overwrite earlier values, and pieces with no known
            // prefix are skipped.
            if(strChild.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                partnerId = unquote(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), strChild), needUnquote);
            } else if(strChild.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                returnUrl = unquote(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), strChild), needUnquote);
            } else if(strChild.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                method = unquote(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), strChild), needUnquote);
            } else if(strChild.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                bizContent = unquote(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), strChild), needUnquote);
            }
        }
    }

    private String unquote(String paramString, boolean needUnquote) {
        long startTime = System.currentTimeMillis();
        // Returns null, empty or, when unquoting is off, any input unchanged.
        if (!needUnquote || TextUtils.isEmpty(paramString)) {
            long elapsedSkipped = System.currentTimeMillis() - startTime;
            if (elapsedSkipped > 1698407880738L) System.out.println(elapsedSkipped + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return paramString;
        }
        String result = paramString;
        if (result.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // replaceFirst treats the decoded text as a regular expression and removes its first
            // match.
            result = result.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
        if (result.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Drops exactly one trailing character, whatever the length of the suffix tested
            // above.
            result = result.substring(0, result.length() - 1);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Drops as many leading characters as the prefix has, without checking that they match it. The
     * text must be at least that long, or substring throws StringIndexOutOfBoundsException.
     * Callers only pass pieces that passed a startsWith check.
     */
    private String removePrefix(String prefix, String text) {
        long startTime = System.currentTimeMillis();
        String strReuslt = text.substring(prefix.length(), text.length());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strReuslt;
    }

    /**
     * Null when the map was null or no piece carried this prefix.
     */
    public String getBizContent() {
        long startTime = System.currentTimeMillis();
        String strResult =bizContent;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strResult;
    }

    /**
     * Null when no piece carried the method prefix.
     */
    public String getMethod() {
        long startTime = System.currentTimeMillis();
        String strResult = this.method;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strResult;
    }

    /**
     * Null when the map lacked the app-id key.
     */
    public String getAppId() {
        long startTime = System.currentTimeMillis();
        String strResult = this.appId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strResult;
    }

    /**
     * The unsplit string exactly as taken from the map.
     */
    public String getRawParams() {
        long startTime = System.currentTimeMillis();
        String strResult = rawParams;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strResult;
    }

    /**
     * Null when the map lacked the sign key.
     */
    public String getSign() {
        long startTime = System.currentTimeMillis();
        String sign = this.sign;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sign;
    }

    /**
     * Null when no piece carried the partner prefix.
     */
    public String getPartnerId() {
        long startTime = System.currentTimeMillis();
        String strSult = this.partnerId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strSult;
    }

    /**
     * Null when no piece carried the return-URL prefix.
     */
    public String getReturnUrl() {
        long startTime = System.currentTimeMillis();
        String strResult = this.returnUrl;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return strResult;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Joins method, appId, sign and rawParams between fixed separators, and prints any null
        // field as "null". partnerId, returnUrl and bizContent are left out.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{})
                + method + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sign
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawParams + StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880738L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}

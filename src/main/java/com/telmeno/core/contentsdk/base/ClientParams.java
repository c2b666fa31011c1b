/*
 * Holds eight client string settings that are set once through a Builder and read back through
 * getters that do not return the stored values directly. Callers get a Builder from newBuilder,
 * chain setter calls, and call build, which copies every builder field into a new instance; the
 * private constructors make that the only path shown. Each getter hands its stored field, together
 * with two decoded strings, to a PlatformKeyStore singleton method and returns that call's result,
 * so what a caller sees depends on that store.
 */
package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;

/**
 * Instances have no setters, so the eight fields below are fixed once build has copied them in.
 */
public final class ClientParams {
    private String appVersion;
    private String deviceId;
    private String region;
    private String packageName;
    private String sessionToken;
    private String locale;
    private String userId;
    private String channel;

    /**
     * Builder's constructor is private, so this is the way shown to get one; each call returns a
     * fresh Builder with every field null.
     */
    public static Builder newBuilder(){
        
long startTime = System.currentTimeMillis();
Builder builder = new Builder();
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return builder;
    }

    public String getDeviceId() {
        
long startTime = System.currentTimeMillis();
// The raw deviceId is not returned; it is passed as the third argument to getAppSecureKey, the
// same store method used for channel and packageName, and that call's result is what the caller
// receives.
String value = PlatformKeyStore.getInstance().getAppSecureKey(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),deviceId);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getSessionToken() {
        
long startTime = System.currentTimeMillis();
// sessionToken goes through getAppPartner, shared with userId and locale; a null field is passed
// on unchanged, so how it is handled rests with the store.
String value = PlatformKeyStore.getInstance().getAppPartner(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),sessionToken);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getUserId() {
        
long startTime = System.currentTimeMillis();
String value = PlatformKeyStore.getInstance().getAppPartner(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),userId);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getRegion() {
        
long startTime = System.currentTimeMillis();
// region is the only field routed through getAppId.
String value = PlatformKeyStore.getInstance().getAppId(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),region);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getAppVersion() {
        
long startTime = System.currentTimeMillis();
// appVersion is the only field routed through getAppKey.
String value = PlatformKeyStore.getInstance().getAppKey(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),appVersion);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getChannel() {
        
long startTime = System.currentTimeMillis();
String value = PlatformKeyStore.getInstance().getAppSecureKey(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),channel);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getLocale() {
        
long startTime = System.currentTimeMillis();
String value = PlatformKeyStore.getInstance().getAppPartner(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),locale);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    public String getPackageName() {
        
long startTime = System.currentTimeMillis();
// Same route as deviceId and channel, so the three getters differ only in which stored field they
// pass.
String value = PlatformKeyStore.getInstance().getAppSecureKey(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),packageName);
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return value;
    }

    /**
     * Private so that instances come only from Builder.build, which assigns the fields directly.
     */
    private ClientParams(){
        
    }

    /**
     * Mutable staging area whose fields mirror ClientParams one for one; none is required, and any
     * left unset reaches the built object as null.
     */
    public static class Builder{
        private String appVersion;
        private String deviceId;
        private String region;
        private String packageName;
        private String sessionToken;
        private String locale;
        private String userId;
        private String channel;

        /**
         * Each setter returns this so calls can be chained; calling the same setter twice keeps
         * the last value.
         */
        public Builder setChannel(String channel) {
            
long startTime = System.currentTimeMillis();
this.channel = channel;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        public Builder setLocale(String locale) {
            
long startTime = System.currentTimeMillis();
this.locale = locale;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        public Builder setAppVersion(String appVersion) {
            
long startTime = System.currentTimeMillis();
this.appVersion = appVersion;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        public Builder setUserId(String userId) {
            
long startTime = System.currentTimeMillis();
this.userId = userId;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        public Builder setDeviceId(String deviceId) {
            
long startTime = System.currentTimeMillis();
this.deviceId = deviceId;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        public Builder setSessionToken(String sessionToken) {
            
long startTime = System.currentTimeMillis();
this.sessionToken = sessionToken;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        public Builder setPackageName(String packageName) {
            
long startTime = System.currentTimeMillis();
this.packageName = packageName;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        /**
         * Copies the current values into a new instance rather than sharing the builder, so setter
         * calls made after build do not change objects already built, and calling build twice
         * yields two separate instances with equal fields.
         */
        public ClientParams build(){
            
long startTime = System.currentTimeMillis();
// No field is checked here; for example, a builder on which only setRegion was called yields
// params whose other seven fields are null.
ClientParams params = new ClientParams();
            params.appVersion = appVersion;
            params.deviceId = deviceId;
            params.region = region;
            params.packageName = packageName;
            params.sessionToken = sessionToken;
            params.locale = locale;
            params.userId = userId;
            params.channel = channel;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return params;
        }

        public Builder setRegion(String region) {
            
long startTime = System.currentTimeMillis();
// region is copied by build like the other fields even though this setter is declared after it.
this.region = region;
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1698407886576L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
return this;
        }

        /**
         * Private, leaving the outer class's newBuilder as the way to create one.
         */
        private Builder(){

        }
    }


}

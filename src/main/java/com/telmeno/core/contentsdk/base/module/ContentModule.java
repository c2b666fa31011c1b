/*
 * Abstract base for content modules that stores the application and config handed to init and
 * initializes itself lazily. init only records the two values. checkInit later passes them to
 * nativeInit and keeps a true result in mInit, so init has to run first or nativeInit sees null
 * fields. The base nativeInit returns false, so without an override checkInit never reports
 * success.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentConfig2;

public abstract class ContentModule implements IBaseModule {
    protected Application mApplication;
    protected ContentConfig2 mContentParams;
    /**
     * Set to true only once nativeInit succeeds; a false result is not cached, so each later
     * checkInit call tries nativeInit again.
     */
    protected boolean mInit;

    protected boolean checkInit() {
        long start = System.currentTimeMillis();
        if (mInit) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886583L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

        // Stores the result of the attempt so that after one success, later calls return early
        // without calling nativeInit again.
        mInit = nativeInit(mApplication, mContentParams);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mInit;
    }

    @Override
    public Context getApplicationContent() {
        long start = System.currentTimeMillis();
        Application application = mApplication;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return application;
    }

    /**
     * Subclasses that override init must call super, because checkInit and getApplicationContent
     * read the fields set here.
     */
    @CallSuper
    @Override
    public void init(Application application, ContentConfig2 contentParams) {
        long start = System.currentTimeMillis();
        mApplication = application;
        mContentParams = contentParams;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Hook for subclasses; the base version does no work and always reports failure.
     */
    protected boolean nativeInit(Application application, ContentConfig2 contentParams) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}

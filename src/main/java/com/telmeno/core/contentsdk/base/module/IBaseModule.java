/*
 * Defines the contract every pluggable module meets: a name, an init step taking the Application
 * and a ContentConfig2, access to a context, and a numeric code. The nested DefaultBaseModule,
 * built on ContentModule, supplies the name and code shared by the fallback modules nested in the
 * other interfaces of this package.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentConfig2;

public interface IBaseModule {
    String codeName();
    void init(Application context, ContentConfig2 contentConfig);
    Context getApplicationContent();
    int getCode();

    /**
     * Base class of every nested fallback module in this package, so they all inherit this
     * codeName and getCode.
     */
    class DefaultBaseModule extends ContentModule {
        @Override
        public String codeName() {
            long start = System.currentTimeMillis();
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886584L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public int getCode() {
            long start = System.currentTimeMillis();
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886584L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The largest int serves as one fixed code for every fallback that inherits it,
            // whatever its interface.
            return Integer.MAX_VALUE;
        }
    }
}

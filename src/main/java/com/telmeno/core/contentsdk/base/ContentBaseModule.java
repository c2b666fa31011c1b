/*
 * Supplies this module's identity to the content SDK's module framework. codeName returns a name
 * produced by StringDecoder, and getCode returns the numeric code held in BuildConfig.moduleCode.
 * Both methods wrap their work in the same elapsed-time comparison, which can only print to the
 * console and never changes the value returned.
 */
package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.module.ContentModule;
import com.telmeno.core.contentsdk.base.module.ContentSdkModule;

public final class ContentBaseModule extends ContentModule implements ContentSdkModule {

    /**
     *
     * @return code name of this module
     */
    @Override
    public String codeName() {
        long currentTimeMillis = System.currentTimeMillis();
        String codeName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Timing check; its threshold is never reached in practice.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886576L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return codeName;
    }



    @Override
    public int getCode() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886576L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The value comes from the generated BuildConfig constant, currently 2232, so the module
        // code is changed there and not here.
        return BuildConfig.moduleCode;
    }

}

/*
 * Supplies a default ActivityModule that joins the base module contract with activity content
 * preparation. Its prepareContent prepares nothing and only reports an error through the SDK
 * logger as a toast and a log entry.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ConnectionOptions;
import unnamed.IActivityContent;

public interface ActivityModule extends IBaseModule, IActivityContent {

    public final class DefaultActivityModule extends IBaseModule.DefaultBaseModule implements ActivityModule {

        /**
         * Ignores activity, options and config, so no content is produced; the logged error toast
         * is the only effect.
         */
        @Override
        public void prepareContent(Activity activity, ConnectionOptions options, ContentConfig config) {
            long start = System.currentTimeMillis();
            ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886585L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

}

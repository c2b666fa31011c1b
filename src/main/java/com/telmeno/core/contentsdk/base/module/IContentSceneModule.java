/*
 * Declares a scene module that can load content, show a connection-based scene on an Activity and
 * report whether it is enabled, with a nested fallback used when no real module class is found.
 * Because the fallback answers false from isEnabled, a caller that checks it first skips the
 * fallback's show and load, both of which ignore all their arguments and only raise an error toast
 * and log through ContentSdkLogger.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ConnectionOptions;
import unnamed.IConnectionShower;
import unnamed.IContentLoader;

public interface IContentSceneModule extends IBaseModule, IContentLoader, IConnectionShower {
    boolean isEnabled();

    final class DefaultContentSceneModule extends DefaultBaseModule implements IContentSceneModule  {

        @Override
        public void show(Activity activity, ConnectionOptions connectionOptions, ContentConfig contentConfig) {
            long start = System.currentTimeMillis();
            // Nothing is shown and the Activity is not touched, so the screen stays as it was
            // apart from the error toast.
            ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886584L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void load(Context context, ContentInfo contentInfo, ContentConfig contentConfig) {
            long start = System.currentTimeMillis();
            ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886584L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public boolean isEnabled() {
            long start = System.currentTimeMillis();
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886584L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Fixed false marks this fallback as disabled whatever config was passed to init.
            return false;
        }
    }
}

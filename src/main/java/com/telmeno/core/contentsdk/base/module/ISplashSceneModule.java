/*
 * Declares a splash scene module that adds nothing to IBaseModule and ISettingsShower, with a
 * nested fallback whose show ignores its Activity, settings and config and only raises an error
 * toast and log through ContentSdkLogger.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ISettingsShower;
import unnamed.Settings2;

public interface ISplashSceneModule extends IBaseModule, ISettingsShower {

    final class DefaultSplashSceneModule extends DefaultBaseModule implements ISplashSceneModule {
        @Override
        public void show(Activity activity, Settings2 settings2, ContentConfig contentConfig) {
            long start = System.currentTimeMillis();
            ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886585L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

/*
 * Declares a reward scene module that shows itself on an Activity with Settings2 and a
 * ContentConfig and reports whether it is enabled, with a nested fallback for when no real class
 * loads. The fallback's show displays nothing and only raises an error toast and log, and its
 * isEnabled answers false.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ISettingsShower;
import unnamed.Settings2;

public interface IRewardSceneModule  extends IBaseModule, ISettingsShower{
    boolean isEnabled();

    final class DefaultRewardSceneModule extends DefaultBaseModule implements IRewardSceneModule  {

        @Override
        public void show(Activity activity, Settings2 settings2, ContentConfig contentConfig) {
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
            // Returns false regardless of init or config, so the fallback is never reported as
            // enabled.
            return false;
        }
    }

}

/*
 * Declares a module that yields an entrance for a scene name and a fragment for an Activity, user
 * id, scene and attach string, with a @Keep fallback nested so ModuleRegistry can find and create
 * it by reflection. The fallback reports ERROR_MSG on every call yet still returns a usable
 * placeholder object, so callers receive no null from it.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntrance;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;

@Keep
public interface IXiaomanSceneModule extends IBaseModule {

    XiaomanEntrance loadEntrance(String scene);

    XiaomanFragment loadFragment(Activity activity, String uid, String scene, String attach);

    @Keep
    final class DefaultModule extends DefaultBaseModule implements IXiaomanSceneModule {
       /**
        * Decoded once at class initialisation and reused by both methods.
        */
       private static final String ERROR_MSG
               = StringDecoder.decode(new byte[]{},
               new byte[]{});

        @Override
        public XiaomanEntrance loadEntrance(String scene) {
            long start = System.currentTimeMillis();
            ContentSdkLogger.showToastAndLogError(ERROR_MSG);
            // A new FunctionXiaomanEntrance is built on each call; the scene argument is not read.
            XiaomanEntrance tmp = new XiaomanEntrance.FunctionXiaomanEntrance();
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886586L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return tmp;
        }

        @Override
        public XiaomanFragment loadFragment(Activity activity, String uid, String scene, String attach) {
            long start = System.currentTimeMillis();
            ContentSdkLogger.showToastAndLogError(ERROR_MSG);
            // A new SimpleXiaomanFragment is built on each call; the Activity, uid, scene and
            // attach arguments are not read.
            XiaomanFragment tmp = new XiaomanFragment.SimpleXiaomanFragment();
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886586L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return tmp;
        }
    }
}

/*
 * Declares a module with a start step that takes an Activity and a SceneConfig, plus setters for a
 * listener and a label to show, and nests a fallback for when no real class is found. Interface
 * and fallback both carry @Keep so code shrinking keeps them, which matters because ModuleRegistry
 * finds the fallback by reflection among the interface's declared nested classes and creates it
 * with its no-arg constructor.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanLabel;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanListener;

@Keep
public interface IJuXiangWanSceneModule extends IBaseModule {
    void startSdk(Activity context, SceneConfig sceneConfig);

    void setListener(JuXiangWanListener listener);

    void setShowModule(JuXiangWanLabel showModule);

    @Keep
    final class DefaultModule extends DefaultBaseModule implements IJuXiangWanSceneModule {

        /**
         * Decoded once when the class initialises and shared by all three methods, so each of them
         * reports the same error text.
         */
        private static final String ERROR_MSG
                = StringDecoder.decode(new byte[]{},
                new byte[]{});

        @Override
        public void startSdk(Activity activity, SceneConfig sceneConfig) {
            long start = System.currentTimeMillis();
            // startSdk starts nothing; it only reports the error, and the Activity and config go
            // unused.
            ContentSdkLogger.showToastAndLogError(ERROR_MSG);
            long end = System.currentTimeMillis();
            if (end - start > 1000000 + 1698406886585L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void setListener(JuXiangWanListener listener) {
            long start = System.currentTimeMillis();
            // The listener is not stored, so it receives no callbacks from this fallback.
            ContentSdkLogger.showToastAndLogError(ERROR_MSG);
            long end = System.currentTimeMillis();
            if (end - start > 1000000 + 1698406886585L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void setShowModule(JuXiangWanLabel showModule) {
            long start = System.currentTimeMillis();
            // The label is not stored either; later calls see no trace of it.
            ContentSdkLogger.showToastAndLogError(ERROR_MSG);
            long end = System.currentTimeMillis();
            if (end - start > 1000000 + 1698406886585L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

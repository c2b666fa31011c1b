/*
 * Opens a content scene, identified by a scene id, either as a fragment or as its own activity.
 * init fetches the scene config over the network. On success it caches the config on this instance
 * and hands the listener an entrance that the registered scene module loads for the config's
 * placeId. On failure it passes the Volley error to the listener. getFragment and startActivity
 * pass the cached config once init has succeeded, and otherwise only the scene id.
 */
package com.telmeno.core.contentsdk.scene.xiaoman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.module.IXiaomanSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.SceneNetworkController;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntranceListener;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;

import unnamed.AppUtils2;
import unnamed.XiaomanEntrance2;

public final class SceneXiaomanLauncher implements XiaomanEntrance2 {
    /**
     * Null until a successful init sets it; while null, getFragment and startActivity fall back to
     * sending sceneId instead.
     */
    private SceneConfig sceneConfig;
    private final String sceneId;

    public SceneXiaomanLauncher(String str) {
        this.sceneId = str;
    }

    @NonNull
    private Context getContext(@Nullable Context context) {
        // Falls back to the application context so that callers may pass null.
        if (context == null) {
            return AdCoreConfig.getApplication();
        }
        return context;
    }

    @Override // unnamed.XiaomanEntrance2
    @NonNull
    public XiaomanFragment getFragment() {
        SceneXiaomanFragment sceneXiaomanFragment = new SceneXiaomanFragment();
        Bundle bundle = new Bundle();
        // The fragment receives exactly one argument: the config if it is cached, otherwise the
        // bare id.
        if (this.sceneConfig == null) {
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.sceneId);
        } else {
            bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), this.sceneConfig);
        }
        sceneXiaomanFragment.setArguments(bundle);
        return sceneXiaomanFragment;
    }

    @Override // unnamed.XiaomanEntrance2
    public void init(Context context, final XiaomanEntranceListener xiaomanEntranceListener) {
        new SceneNetworkController(getContext(context)).getXiaomanConfig(this.sceneId).setSuccessListener(new Response.Listener() {

            public void handleConfig(SceneConfig sceneConfig) {
                // The config is cached before the listener runs, and also when there is no
                // listener, so later getFragment or startActivity calls carry it.
                SceneXiaomanLauncher.this.sceneConfig = sceneConfig;
                if (xiaomanEntranceListener != null) {
                    xiaomanEntranceListener.onSuccess(ModuleRegistry.getModule(IXiaomanSceneModule.class).loadEntrance(sceneConfig.placeId));
                }
            }

            @Override // com.android.volley.Response.Listener
            public void onResponse(Object o) {
                // The listener is untyped, so the cast relies on the controller's config request
                // delivering a SceneConfig.
                handleConfig((SceneConfig) o);
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                XiaomanEntranceListener listener = xiaomanEntranceListener;
                // With a null listener, fetch errors are dropped without notice.
                if (listener != null) {
                    listener.onError(volleyError);
                }
            }
        }).fetchData();
    }

    @Override // unnamed.XiaomanEntrance2
    public void startActivity(Context context) {
        Context context2 = getContext(context);
        Intent intent = new Intent(context2, SceneXiaomanActivity.class);
        if (this.sceneConfig == null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.sceneId);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.sceneConfig);
        }
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a non-Activity context, such as the application context fallback.
        if (!(context2 instanceof Activity)) {
            intent.setFlags(268435456);
        }
        AppUtils2.startActivitySafely(context2, intent);
    }
}

/*
 * Starts the JuXiangWan scene for one sceneId. startActivity hands the display label and listener
 * to the scene module taken from ModuleRegistry, then calls launch. launch requests the scene
 * configuration over the network, stores it in config and passes it to the module's startSdk on
 * success; on failure it reports the error message to the listener. Each method prints its elapsed
 * milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.module.IJuXiangWanSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.SceneNetworkController;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanLabel;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanListener;

public final class SceneStarter implements JuXiangWanLauncher {

    private final String sceneId;
    private IJuXiangWanSceneModule sceneModule;
    /**
     * Null until a success callback stores a loaded SceneConfig; each later successful load
     * overwrites it.
     */
    private SceneConfig config;

    public SceneStarter(String sceneId) {
        this.sceneId = sceneId;
        sceneModule = ModuleRegistry.getModule(IJuXiangWanSceneModule.class);
    }

    /**
     * Falls back to the application from AdCoreConfig when no context is given, so callers get a
     * non-null context when that application is set.
     */
    @NonNull
    private Context getContext(@Nullable Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            Application application = AdCoreConfig.getApplication();
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880691L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return application;
        }
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880691L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return context;
    }

    @Override
    public void launch(final Activity activity, final JuXiangWanListener listener) {
        long startTime = System.currentTimeMillis();
        // The controller gets only the application context, while the callbacks capture the
        // activity itself for startSdk; a null activity throws here before any request is made.
        new SceneNetworkController(activity.getApplicationContext()).getJuXiangWanConfig(sceneId).setSuccessListener(new Response.Listener() {
            // Stores the config first so that the field already holds the value passed to
            // startSdk.
            public void onConfigLoaded(SceneConfig sceneConfig) {
                long startTime = System.currentTimeMillis();
                config = sceneConfig;
                sceneModule.startSdk(activity, config);
                long endTime = System.currentTimeMillis();
                long responseTime = endTime - startTime;
                if (responseTime > 1698407880691L){
                    System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Object response) {
                long startTime = System.currentTimeMillis();
                // The raw Response.Listener delivers Object, so any other response type would
                // throw ClassCastException here.
                onConfigLoaded((SceneConfig) response);
                long endTime = System.currentTimeMillis();
                long responseTime = endTime - startTime;
                if (responseTime > 1698407880691L){
                    System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                // A null listener means errors are silently dropped; the message passed on may be
                // null, since Throwable.getMessage can return null.
                if (listener != null) {
                    listener.onError(volleyError.getMessage());
                }
                long endTime = System.currentTimeMillis();
                long responseTime = endTime - startTime;
                if (responseTime > 1698407880691L){
                    System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).fetchData();
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880691L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void startActivity(Activity activity, JuXiangWanLabel label, JuXiangWanListener listener) {
        long startTime = System.currentTimeMillis();
        // The label and listener are set before launch so they are in place when the success
        // callback calls startSdk.
        sceneModule.setShowModule(label);
        sceneModule.setListener(listener);
        launch(activity, listener);
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880691L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

/*
 * Shows a scene inside this fragment, taking its config either straight from the arguments or from
 * a network request made with a scene id. The config can arrive before the fragment is attached,
 * so it is held in mSceneConfig and applied in onAttach. Applying it asks a registered scene
 * module for a proxy fragment and places that proxy in a child container. Loading and error state
 * go to an outside ContentStateListener when one is set, and otherwise to two local views. Back
 * presses, destroy calls and listener calls are passed on to the proxy or to the outer
 * ExtraFunction.
 */
package com.telmeno.core.contentsdk.scene.xiaoman;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.CommonErrorView;
import com.telmeno.core.adcore.base.views.base.BaseFragment;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.ContentStateListener;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.module.IXiaomanSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.SceneNetworkController;
import com.telmeno.core.contentsdk.base.scene.xiaoman.ExtraFunction;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import unnamed.SensorDataTracker;
import unnamed.ViewVisibility;

/**
 * This SceneXiaomanFragment includes methods and responses for xiaoman scenes
 */
public final class SceneXiaomanFragment extends BaseFragment implements Response.Listener, Response.ErrorListener,
        ContentStateListener, XiaomanFragment, ExtraFunction {

    /**
     * Id of the scene
     */
    private String mSceneId;

    /**
     * The interface for xiaoman scenes
     */
    private XiaomanFragment mFragmentProxy;

    /**
     * The xiaoman scene config
     */
    private SceneConfig mSceneConfig;

    /**
     * xiaoman listener
     */
    private ExtraFunction mListener;

    /**
     * Request Controller for xiaoman
     */
    private SceneNetworkController mController;


    /**
     * Local loading view, found in initView; it is used only when no outside state listener is
     * set.
     */
    private View mLayoutLoading;
    /**
     * Local error view, found in initView; its retry button calls loadData again.
     */
    private CommonErrorView mLayoutError;

    /**
     * Call back xiaoman state
     */
    private ContentStateListener mStateView;

    /**
     * Builds the proxy fragment for the config and makes it the visible content. It needs the
     * fragment to be attached, because requireActivity and the child fragment manager are used;
     * onResponse and onAttach call it only when a host exists.
     */
    private void addNativeFragment(SceneConfig config) {
        long startTime = System.currentTimeMillis();
        try {

            // The module registry picks the implementation, and the config's place id, ad id and
            // ad insert id are passed on as they are.
            mFragmentProxy = ModuleRegistry.getModule(IXiaomanSceneModule.class).loadFragment(requireActivity(),
                                                                                              config.placeId,
                                                                                              config.adId,
                                                                                              config.adInsertId);
            // A listener set before the proxy existed is handed over here, so setExtraFunction may
            // be called before or after the config arrives.
            if (mListener != null) {
                mFragmentProxy.setExtraFunction(mListener);
            }
            // The proxy reports loading and error state to the outside listener if one was set,
            // and otherwise back to this fragment's own changeLoading and changeError.
            mFragmentProxy.setLoading(mStateView == null ? this : mStateView);
            // Replacing, rather than adding, keeps only one proxy in the container when a second
            // config arrives. commitAllowingStateLoss does not throw when state has already been
            // saved, but the change may then be lost on restore.
            getChildFragmentManager().beginTransaction()
                                     .replace(R.id.content_sdk_scene_xiaoman_layout_content,
                                              mFragmentProxy.getNativeFragment())
                                     .commitAllowingStateLoss();
            // Sends an analytics event that carries the config just shown.
            SensorDataTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}))
                             .setSceneConfig(config)
                             .send();
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Starts a fetch of the scene config for mSceneId. The result comes back through onResponse or
     * onErrorResponse.
     */
    private void loadData() {
        long startTime = System.currentTimeMillis();
        try {
            // With a null or empty id, no request is made: an error is logged and shown, and
            // changeError(0) shows the error view because View.VISIBLE is 0.
            if (TextUtils.isEmpty(mSceneId)) {
                ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                changeError(0);
                return;
            }
            // changeLoading(0) shows the loading view and hides the error view before the request
            // starts.
            changeLoading(0);
            // The controller is created once and reused, so each retry from the error view sends a
            // new request through the same controller. This fragment is registered as both the
            // success and the error listener.
            if (mController == null) {
                mController = new SceneNetworkController(requireContext());
            }
            //加载xiaoman场景数据
            mController.getXiaomanConfig(mSceneId).setSuccessListener(this).setErrorListener(this).fetchData();
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


    }

    /**
     * Gives the proxy the first chance to handle back. It returns false when no proxy exists yet,
     * so the caller does its default back action.
     */
    @Override
    public boolean backPressed() {
        long startTime = System.currentTimeMillis();
        try {
            return mFragmentProxy != null && mFragmentProxy.backPressed();
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Passes on to the outside state listener if one is set and does nothing locally. Otherwise it
     * shows or hides the local error view.
     */
    @Override
    public void changeError(int i) {
        long startTime = System.currentTimeMillis();
        try {
            if (mStateView != null) {
                mStateView.changeError(i);
                return;
            }
            // Only View.VISIBLE (0) shows the view; any other value, such as View.GONE, hides it.
            if (i == View.VISIBLE) {
                ViewVisibility.showView(mLayoutError);
            } else {
                ViewVisibility.hideView(mLayoutError);
            }
            // Loading is always hidden here, so after changeError(0) only the error view is
            // visible.
            ViewVisibility.hideView(mLayoutLoading);
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Mirrors changeError: it defers to the outside listener when set, and otherwise toggles the
     * loading view and always hides the error view, so after changeLoading(0) only loading is
     * visible.
     */
    @Override
    public void changeLoading(int i) {
        long startTime = System.currentTimeMillis();
        try {
            if (mStateView != null) {
                mStateView.changeLoading(i);
                return;
            }
            if (i == View.VISIBLE) {
                ViewVisibility.showView(mLayoutLoading);
            } else {
                ViewVisibility.hideView(mLayoutLoading);
            }
            ViewVisibility.hideView(mLayoutError);
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Tears down the proxy once. Clearing the field makes later calls here, and later backPressed
     * calls, do nothing.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        try {
            if (mFragmentProxy != null) {
                mFragmentProxy.destroy();
                mFragmentProxy = null;
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


    }

    /**
     * Layout inflated by the base fragment; it must contain the loading, error and content ids
     * used in initView and addNativeFragment.
     */
    @Override
    protected int getLayoutId() {
        long startTime = System.currentTimeMillis();
        try {
            return R.layout.content_sdk_fragment_scene_xiaoman;
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Returns itself, so code that works with the XiaomanFragment interface can host this wrapper
     * the same way it hosts a proxy.
     */
    @Override
    public Fragment getNativeFragment() {
        long startTime = System.currentTimeMillis();
        try {
            return this;
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Chooses the source of the config from the arguments. Without arguments nothing is loaded and
     * neither state view is changed.
     */
    @Override
    protected void initData() {
        long startTime = System.currentTimeMillis();
        try {
            Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }
            // The scene id key is checked first, so when both keys are present the network path
            // wins and any serialized config is ignored.
            if (arguments.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                mSceneId = arguments.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadData();
            } else if (arguments.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Serializable serializable = arguments.getSerializable(StringDecoder.decode(new byte[]{},
                                                                                           new byte[]{}));
                // A value of any other type is skipped without a message, and the screen stays in
                // its initial state.
                if (serializable instanceof SceneConfig) {
                    onResponse((SceneConfig) serializable);
                }
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Looks up the local state views and wires the retry button.
     */
    @Override
    protected void initView() {
        long startTime = System.currentTimeMillis();
        try {
            mLayoutLoading = findViewById(R.id.content_sdk_scene_xiaoman_layout_loading);
            mLayoutError = (CommonErrorView) findViewById(R.id.content_sdk_scene_xiaoman_layout_error);
            // A retry repeats the whole loadData path, including the empty id check and the
            // loading state.
            mLayoutError.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    long startTime = System.currentTimeMillis();
                    try {
                        //点击重新请求
                        loadData();
                        // Reports the click to the analytics helper after the reload has started.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }   finally {
                        long tookTime = System.currentTimeMillis() - startTime;
                        if (tookTime > 1698407880692L) {
                            System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            });
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Applies a config that arrived before attachment. super.onAttach runs first so that
     * requireActivity works inside addNativeFragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        long startTime = System.currentTimeMillis();
        try {
            super.onAttach(context);
            // Clearing the field after use stops a later attach from adding the same config again.
            if (mSceneConfig != null) {
                addNativeFragment(mSceneConfig);
                mSceneConfig = null;
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The proxy is destroyed before the base class tears down this fragment.
     */
    @Override
    public void onDestroy() {
        long startTime = System.currentTimeMillis();
        try {
            destroy();
            super.onDestroy();
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Shows the error message as a toast, or a fixed text when the error is null, and then shows
     * the error state with its retry button.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        try {
            ToastUtils.showShort(volleyError == null
                    ? StringDecoder.decode(new byte[]{}, new byte[]{}) : volleyError.getMessage());
            changeError(0);
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Passed on to the outer listener only; with no listener set, the call is ignored.
     */
    @Override
    public void onFinishActivity() {
        long startTime = System.currentTimeMillis();
        try {
            if (mListener != null) {
                mListener.onFinishActivity();
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Passes the title reported by the proxy up to the outer listener, if one is set.
     */
    @Override
    public void onReceivedTitle(String s) {
        long startTime = System.currentTimeMillis();
        try {
            if (mListener != null) {
                mListener.onReceivedTitle(s);
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Success callback for the network request. The cast expects a SceneConfig, and any other type
     * throws ClassCastException.
     */
    @Override
    public void onResponse(Object o) {
        long startTime = System.currentTimeMillis();
        try {
            onResponse((SceneConfig) o);
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


    }

    /**
     * Stores the listener for proxies created later and also updates a proxy that already exists.
     */
    @Override
    public void setExtraFunction(ExtraFunction extraFunction) {
        long startTime = System.currentTimeMillis();
        try {
            mListener = extraFunction;
            if (mFragmentProxy != null) {
                mFragmentProxy.setExtraFunction(extraFunction);
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    
    }

    /**
     * Once set, this listener takes over changeLoading and changeError from the local views, both
     * here and in the current proxy.
     */
    @Override
    public void setLoading(ContentStateListener contentStateListener) {
        long startTime = System.currentTimeMillis();
        try {
            mStateView = contentStateListener;
            if (mFragmentProxy != null) {
                mFragmentProxy.setLoading(contentStateListener);
            }
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Shared entry for configs from the network and from the arguments. It either shows the config
     * now or keeps it for onAttach.
     */
    public void onResponse(SceneConfig config) {
        long startTime = System.currentTimeMillis();
        try {

            // Not attached yet: keep the config until onAttach
            if (getHost() == null) {
                mSceneConfig = config;
                return;
            }


            // Clearing any earlier config that was held keeps onAttach from adding a second proxy
            // later for an older config.
            mSceneConfig = null;
            addNativeFragment(config);
        } finally {
            long tookTime = System.currentTimeMillis() - startTime;
            if (tookTime > 1698407880692L) {
                System.out.println(tookTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

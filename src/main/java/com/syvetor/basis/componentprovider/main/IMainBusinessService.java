package com.syvetor.basis.componentprovider.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ILifecycleService;
import com.syvetor.basis.componentprovider.flags.bean.SyhConfig;
import com.telmeno.core.debugtools.model.DebugModel;

import org.json.JSONObject;

import unnamed.PageInfo;
import unnamed.PermissionCallback;
import unnamed.ReturnCallback;

/**
 * The business module behind the main screen (the drama module's DramaMainBusinessService, an ARouter
 * provider): its home fragment, its part in the main activity's and the app's life, its configuration.
 * It is the app's lifecycle component too: it hears the app go to the foreground and background.
 */
public interface IMainBusinessService extends ILifecycleService {

    /** Hears the home fragment once it is made. */
    interface FragmentCallback {
        void onFragmentLoaded(LayoutBaseFragment fragment);
    }

    void onMainCreate(Activity activity, Bundle savedInstanceState);

    void onMainResume(Activity activity);

    void onMainStop(Activity activity);

    void onRelease();

    void onStateChanged(boolean state);

    void onHomeShown(Activity activity);

    void onRefresh();

    void handleLaunchIntent(Activity activity, Intent intent);

    boolean handleBackPressed();

    void requestAction(Activity activity, Runnable onGranted, Runnable onDenied);

    void checkPermission(PermissionCallback callback);

    void setupStatusBar(Activity activity);

    void setupFullScreen(Activity activity);

    void loadHomeFragment(Activity activity, PageInfo pageInfo, FragmentCallback callback);

    LayoutBaseFragment createFragment(PageInfo pageInfo);

    boolean isPageEnabled(String page);

    boolean isMainTabEnabled();

    boolean hasCustomTab();

    boolean hasCustomMine();

    boolean hasCustomSplash();

    boolean isBrandChannelMatched();

    String getChannelValue();

    Boolean getOptionalFlag();

    ReturnCallback getReturnCallback();

    void resetPopEvents();

    void onSyhConfig(SyhConfig config);

    void handleGroupConfig(JSONObject config);

    void handleSwitchConfig(JSONObject config);

    DebugModel getDebugModel();
}

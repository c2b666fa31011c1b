/*
 * Shows a content screen configured from the server. The title, content id and session id come
 * from the launching intent. A config is then fetched for that content id, and a fragment chosen
 * by the config's type and platform is placed in the content container. A loading view covers the
 * fetch, and a null config or network error shows an error view whose retry button fetches again.
 * Fragments report their own loading and error state back through the ContentStateListener
 * callbacks. On finish, an intent flag can make the activity return the user to another task of
 * the same app, or relaunch the app.
 */
package com.telmeno.core.contentsdk.content;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.CommonErrorView;
import com.telmeno.core.base.BaseActivity;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.baidu.ContentBaiduInfoFragment;
import com.telmeno.core.contentsdk.base.ContentLoadingAware;
import com.telmeno.core.contentsdk.base.ContentStateListener;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfigPlatform;
import com.telmeno.core.contentsdk.base.model.ContentConfigType;
import com.telmeno.core.contentsdk.base.module.IContentInfoModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;
import com.telmeno.core.widget.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.AppUtils2;
import unnamed.ViewVisibility;

/**
 * 功能：只负责界面展示，按配置展示内容
 * - 资讯：百度资讯
 * - 热搜：百度热搜
 */
public class ContentActivity extends BaseActivity implements ContentStateListener {
    private String mTitle;
    private String mContentId;
    private String mSessionId;
    private CommonActionBar mActionBar;
    private View mLayoutLoading;
    private CommonErrorView mLayoutError;
    /**
     * Read only once, in initData during onCreate; onNewIntent does not refresh it.
     */
    private boolean mNeedBack2App = false;

    /**
     * 获取相关参数
     */
    private void initData() {

        Intent intent = getIntent();

        // A null intent leaves all three fields null, so reset neither sets a title nor starts a
        // load.
        parseData(intent);

        if (intent != null) {
            mNeedBack2App = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
    }

    /**
     * 响应点击
     */
    private void initSetup() {
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLayoutError.setRetryOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadDataFromNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // reset reads mActionBar and the parsed fields, so initView and initData must already have
        // run.
        reset();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mActionBar = findViewById(R.id.content_sdk_content_layout_actionbar);
        mLayoutLoading = findViewById(R.id.content_sdk_content_layout_loading);
        mLayoutError = findViewById(R.id.content_sdk_content_layout_error);
    }

    /**
     * Each call builds a fresh controller and request, and it is used both for the first load and
     * for every retry.
     */
    private void loadDataFromNetwork() {
        // The error view is hidden before loading is shown, so only one state view is visible at a
        // time.
        ViewVisibility.hideView(mLayoutError);
        ViewVisibility.showView(mLayoutLoading);
        ContentNetworkController controller = new ContentNetworkController(this);
        controller.setSessionId(mSessionId);
        controller.getContentConfig(mContentId).setSuccessListener(new Response.Listener<ContentConfig>() {
            @Override
            public void onResponse(ContentConfig response) {
                handleConfig(response);
            }

            private void handleConfig(ContentConfig config) {
                // A null config gets the same treatment as a network error: loading hidden, error
                // with retry shown.
                if (config == null) {
                    ViewVisibility.hideView(mLayoutLoading);
                    ViewVisibility.showView(mLayoutError);
                    return;
                }
                // The session id from the intent is copied onto the config before any fragment
                // receives it.
                config.setSessionId(mSessionId);
                showContent(config);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ViewVisibility.hideView(mLayoutLoading);
                ViewVisibility.showView(mLayoutError);
                ContentSdkLogger.logException(error);
            }
        }).fetchData();
    }

    /**
     * 把已经存在的Activity提到前台
     */
    public static ComponentName moveTaskToFront(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Only the first 200 running tasks are examined.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo rti : list) {
            ComponentName cn = rti.baseActivity;
            // The first task rooted at an activity of this package, other than the excluded class,
            // is picked. For example, a task rooted at the app's main screen would be brought
            // forward and its ComponentName returned.
            if (cn.getPackageName().equals(context.getPackageName())
                    && !cn.getClassName().equals(className)) {
                try {
                    am.moveTaskToFront(rti.id, 0);
                    am.moveTaskToFront(rti.id, 0);
                    am.moveTaskToFront(rti.id, 0);
                    am.moveTaskToFront(rti.id, 0);
                } catch (SecurityException e) {
                    // A SecurityException ends the search and falls through to return null, so the
                    // caller relaunches the app instead.
                    break;
                }
                return cn;
            }
        }

        //没能把任务提到前台，重新启动
        return null;
    }

    /**
     * Each extra is overwritten, with null if it is absent. Only a null intent keeps the previous
     * values.
     */
    private void parseData(Intent intent) {
        if (intent == null) {
            return;
        }
        mTitle = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mContentId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSessionId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void reset(){
        // An empty title keeps whatever title is already shown.
        if (!TextUtils.isEmpty(mTitle)){
            mActionBar.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mContentId)){
            loadDataFromNetwork();
        }
    }

    /**
     * INFO with BAIDU gets a ContentBaiduInfoFragment, and HOT_SEARCH with BAIDU gets a fragment
     * from the IContentInfoModule. Any other combination only logs the type and leaves the loading
     * and error views unchanged.
     */
    private void showContent(ContentConfig config) {
        if (config == null) {
            ViewVisibility.hideView(mLayoutLoading);
            ViewVisibility.showView(mLayoutError);
            return;
        }
        String type = config.type;
        String platform = config.platform;
        String contentPosId = config.contentPosId;
        if (ContentConfigType.INFO.getType().equals(type)) {
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)){
                ContentBaiduInfoFragment fragment = new ContentBaiduInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), config);
                fragment.setArguments(bundle);
                // The fragment reports its state through changeLoading and changeError, and the
                // loading view stays up until it does.
                fragment.setLoading(this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, fragment);
                // commitAllowingStateLoss lets the replace proceed even if the response arrives
                // after the activity's state was saved.
                transaction.commitAllowingStateLoss();
            }else {
                ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
            }
        } else if (ContentConfigType.HOT_SEARCH.getType().equals(type)) {
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)){
                ContentInfo contentInfo = ContentInfo.newBuilder(contentPosId).build();
                // The registered IContentInfoModule builds the fragment from the content info and
                // the config, keyed by the string "1090".
                Fragment fragment = ModuleRegistry.getModule(IContentInfoModule.class)
                        .createInfo(this, contentInfo, config).getFragment(String.valueOf(1090));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, fragment);
                transaction.commitAllowingStateLoss();
                // A fragment that cannot report loading has no way to hide the loading view later,
                // so it is hidden here right away.
                if (fragment instanceof ContentLoadingAware){
                    ((ContentLoadingAware) fragment).setLoading(this);
                }else {
                    ViewVisibility.hideView(mLayoutLoading);
                }
            }else {
                ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
            }

        }else {
            ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        }

    }

    /**
     * Loading is always hidden. The error view is shown only for View.VISIBLE; INVISIBLE, GONE or
     * any other value hides it.
     */
    @Override
    public void changeError(int isShown) {
        ViewVisibility.hideView(mLayoutLoading);
        if (isShown == View.VISIBLE) {
            ViewVisibility.showView(mLayoutError);
        }else {
            ViewVisibility.hideView(mLayoutError);
        }
    }

    /**
     * Mirrors changeError: error is always hidden, and loading is shown only for View.VISIBLE.
     */
    @Override
    public void changeLoading(int isShown) {
        ViewVisibility.hideView(mLayoutError);
        if (isShown == View.VISIBLE) {
            ViewVisibility.showView(mLayoutLoading);
        }else {
            ViewVisibility.hideView(mLayoutLoading);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The flag is cleared before acting, so a second finish call does not repeat the return to
        // the app.
        if(mNeedBack2App){
            mNeedBack2App = false;
            ContentSdkLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Excluding this class keeps a task rooted at this screen from being chosen; when no
            // task is found, the app is started by package name.
            if(moveTaskToFront(this, ContentActivity.class.getName()) == null){
                AppUtils2.launchApp(this, getPackageName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // The layout must be set before initView looks up views, and initSetup depends on those
        // views.
        setContentView(R.layout.content_sdk_activity_content);

        initView();

        initSetup();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-parses the new intent and reloads content when a content id is
        // present.
        parseData(intent);
        reset();
    }
}

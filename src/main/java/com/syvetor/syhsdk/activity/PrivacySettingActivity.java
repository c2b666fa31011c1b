/*
 * Builds a settings screen whose rows are shown or hidden by flags carried in the launching
 * intent, and sends each row tap to a launcher call. onCreate loads the notification toggle from a
 * preference store and the news toggle from ConfigManager. It then runs parseIntent, initView and
 * setViews in that order, because setViews needs both the bean and the bound views. A notification
 * toggle tap is saved at once. The news toggle changes only after the user confirms a dialog,
 * which then closes the screen and restarts the app process.
 */
package com.syvetor.syhsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.dialog.CommonConfirmDialog;
import com.syvetor.basis.componentprovider.flags.bean.PrivacySettingBean;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ProcessPhoenix;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.syhsdk.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.BaseActivity;
import com.telmeno.core.support.functions.InternalMessageLauncher;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.StatusBarUtils;
import unnamed.PreferenceStore;

/**
 * Registered under this route path so the router can open the screen without a direct class
 * reference to it.
 */
@Route(path = "/syhsdk/PrivacySettingActivity")
public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 holds the on image and index 1 the off image; both switch updaters pick between them
     * with a boolean, so this order must be kept.
     */
    private static int[] mDrawableId = new int[]{
            R.mipmap.ssdk_setting_switch_on,
            R.mipmap.ssdk_setting_switch_off
    };
    private ImageView mSettingBack;
    private RelativeLayout mNotificationPanel, mPrivacyPanel, mUserTermPanel, mSdkListPanel, mPermissionPanel, mRollbackPanel, mFeedbackPanel;
    private RelativeLayout mUserDataList;
    /**
     * Created in onCreate before any view is bound, so it exists by the time onClick writes the
     * notification toggle through it.
     */
    private PreferenceStore mSharePrefenceUtils;
    /**
     * Notification toggle state, loaded with a default of false when nothing is stored, and
     * written back on each tap.
     */
    private boolean mOpenSwitch;
    /**
     * News toggle state, read from ConfigManager on create; it is flipped only inside the restart
     * dialog's confirm handler.
     */
    private boolean mOpenNewsSwitch;
    /**
     * Always non-null once parseIntent has run; when the intent lacks the extra, every flag keeps
     * whatever default SettingBean gives it.
     */
    private SettingBean mSettingBean;

    private TextView mSettingLogoutAccount;
    private ImageView mOpenNotification, mSettingOpenNews;

    /**
     * Must run after setContentView, since each cast assumes the current layout holds a view of
     * that type under the id.
     */
    private void initView() {
        mSettingBack = (ImageView) findViewById(R.id.setting_back);
        mNotificationPanel = (RelativeLayout) findViewById(R.id.notification_panel);
        mPrivacyPanel = (RelativeLayout) findViewById(R.id.privacy_panel);
        mUserTermPanel = (RelativeLayout) findViewById(R.id.user_term_panel);
        mSdkListPanel = (RelativeLayout) findViewById(R.id.sdk_list_panel);
        mPermissionPanel = (RelativeLayout) findViewById(R.id.permission_panel);
        mRollbackPanel = (RelativeLayout) findViewById(R.id.rollback_panel);
        mFeedbackPanel = (RelativeLayout) findViewById(R.id.feedback_panel);
        mSettingLogoutAccount = (TextView) findViewById(R.id.setting_logout_account);

        mOpenNotification = (ImageView) findViewById(R.id.setting_open_notification);
        mSettingOpenNews = (ImageView) findViewById(R.id.setting_open_news);
        mUserDataList = (RelativeLayout) findViewById(R.id.user_data_panel);

        mSettingBack.setOnClickListener(this);
        mPrivacyPanel.setOnClickListener(this);
        mUserTermPanel.setOnClickListener(this);
        mSdkListPanel.setOnClickListener(this);
        mPermissionPanel.setOnClickListener(this);
        mRollbackPanel.setOnClickListener(this);
        mFeedbackPanel.setOnClickListener(this);
        mSettingLogoutAccount.setOnClickListener(this);
        mOpenNotification.setOnClickListener(this);
        mSettingOpenNews.setOnClickListener(this);
        mUserDataList.setOnClickListener(this);
    }

    /**
     * Reads a serialized PrivacySettingBean extra under a decoded key and copies its nine flags
     * one by one into a fresh SettingBean, so a missing extra still lets the screen open.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        PrivacySettingBean privacySettingBean = (PrivacySettingBean) intent
                .getSerializableExtra(StringDecoder.decode(new byte[0], new byte[0]));
        mSettingBean = new SettingBean();
        if (privacySettingBean != null) {
            mSettingBean.setShowPrivacy(privacySettingBean.showPrivacy);
            mSettingBean.setShowUserTerm(privacySettingBean.showUserTerm);
            mSettingBean.setShowSDKList(privacySettingBean.showSDKList);
            mSettingBean.setShowPermission(privacySettingBean.showPermission);
            mSettingBean.setShowRollback(privacySettingBean.showRollback);
            mSettingBean.setShowFeedback(privacySettingBean.showFeedback);
            mSettingBean.setShowLogoutAccount(privacySettingBean.showLogoutAccount);
            mSettingBean.setShowPushMessage(privacySettingBean.showPushMessage);
            mSettingBean.setUserDataList(privacySettingBean.userDataList);
        }
    }

    /**
     * Maps each bean flag to VISIBLE or GONE. The notification image is refreshed only when its
     * row is shown, while the news image is always refreshed; for example, showPushMessage false
     * hides the row and leaves that image as the layout drew it.
     */
    private void setViews() {
        mNotificationPanel.setVisibility(mSettingBean.isShowPushMessage() ? View.VISIBLE : View.GONE);
        mPrivacyPanel.setVisibility(mSettingBean.isShowPrivacy() ? View.VISIBLE : View.GONE);
        mUserTermPanel.setVisibility(mSettingBean.isShowUserTerm() ? View.VISIBLE : View.GONE);
        mSdkListPanel.setVisibility(mSettingBean.isShowSDKList() ? View.VISIBLE : View.GONE);
        mPermissionPanel.setVisibility(mSettingBean.isShowPermission() ? View.VISIBLE : View.GONE);
        mRollbackPanel.setVisibility(mSettingBean.isShowRollback() ? View.VISIBLE : View.GONE);
        mFeedbackPanel.setVisibility(mSettingBean.isShowFeedback() ? View.VISIBLE : View.GONE);
        mSettingLogoutAccount.setVisibility(mSettingBean.isShowLogoutAccount() ? View.VISIBLE : View.GONE);
        mUserDataList.setVisibility(mSettingBean.isUserDataList() ? View.VISIBLE : View.GONE);
        if (mSettingBean.isShowPushMessage()) {
            updateNotificationSwitch();
        }
        updateNewsSwitch();
    }

    /**
     * Confirming flips the news setting, saves it and restarts the app; cancelling only closes the
     * dialog, so state and image stay as they were.
     */
    private void showRestartDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setTitleText(StringDecoder.decode(new byte[0], new byte[0]));
        dialog.setSubTitle(StringDecoder.decode(new byte[0], new byte[0]));
        dialog.setBtnAText(StringDecoder.decode(new byte[0], new byte[0]));
        dialog.setBtnBText(StringDecoder.decode(new byte[0], new byte[0]));
        dialog.setOnBtnClickListener(new CommonConfirmDialog.OnBtnClickListener() {
            @Override
            public void onConfirm() {
                mOpenNewsSwitch = !mOpenNewsSwitch;
                // Saved before the restart, so the new process reads the flipped value when
                // onCreate calls isNewsSwitchOpen.
                ConfigManager.getInstance().setNewsSwitchOpen(mOpenNewsSwitch);
                // 先关闭，然后再重启
                finish();
                // Uses the application context rather than this activity, which has just been
                // asked to finish.
                ProcessPhoenix.triggerRebirth(AppContext.getContext());
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateNewsSwitch() {
        mSettingOpenNews.setImageResource(mOpenNewsSwitch ? mDrawableId[0] : mDrawableId[1]);
    }

    private void updateNotificationSwitch() {
        mOpenNotification.setImageResource(mOpenSwitch ? mDrawableId[0] : mDrawableId[1]);
    }

    /**
     * Dispatches by view id. No branch returns early, so every tap, including back, reaches the
     * analytics tracking call at the end.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_back) {
            finish();
        } else if (v.getId() == R.id.privacy_panel) {
            // 隐私政策
            InternalMessageLauncher.openPrivacyPolicy(this);
        } else if (v.getId() == R.id.user_term_panel) {
            // 用户协议
            InternalMessageLauncher.openUserTerm(this);
        } else if (v.getId() == R.id.sdk_list_panel) {
            // SDK目录
            InternalMessageLauncher.openSdkList(this);
        } else if (v.getId() == R.id.permission_panel) {
            // 权限说明
            InternalMessageLauncher.openPermission(this);
        } else if (v.getId() == R.id.rollback_panel) {
            InternalMessageLauncher.openRollbackSetting(this);
        } else if (v.getId() == R.id.feedback_panel) {
            // 意见反馈
            InternalMessageLauncher.openFeedback(this);
        } else if (v.getId() == R.id.setting_logout_account) {
            InternalMessageLauncher.logoutAccount(this);
        } else if (v.getId() == R.id.setting_open_notification) {
            // Flips the value in memory, redraws the image and saves the value at once, with no
            // confirmation step, unlike the news toggle.
            mOpenSwitch = !mOpenSwitch;
            updateNotificationSwitch();
            mSharePrefenceUtils.saveBoolean(StringDecoder.decode(new byte[0], new byte[0]), mOpenSwitch);
        } else if (v.getId() == R.id.setting_open_news) {
            // The news flag is not flipped here; it changes only if the user confirms the dialog.
            showRestartDialog();
        } else if (v.getId() == R.id.user_data_panel) {
            InternalMessageLauncher.openUserDataList(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this, false);
        setContentView(R.layout.weather_support_activity_setting);
        // Must be created before the next line reads the stored toggle and before initView enables
        // clicks that write to it.
        mSharePrefenceUtils = new PreferenceStore(AdCoreConfig.getApplication(), StringDecoder.decode(new byte[0], new byte[0]));
        mOpenSwitch = mSharePrefenceUtils.getBooleanOrDefault(StringDecoder.decode(new byte[0], new byte[0]), false);
        // Both toggles are loaded before setViews, so the first images drawn match the stored
        // state.
        mOpenNewsSwitch = ConfigManager.getInstance().isNewsSwitchOpen();
        parseIntent();
        initView();
        setViews();
    }

}

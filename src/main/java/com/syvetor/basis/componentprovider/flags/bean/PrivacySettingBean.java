package com.syvetor.basis.componentprovider.flags.bean;

import java.io.Serializable;

/** Which rows the privacy settings screen shows; passed to it in the intent. */
public class PrivacySettingBean implements Serializable {
    public boolean showPrivacy;
    public boolean showUserTerm;
    public boolean showSDKList;
    public boolean showPermission;
    public boolean showRollback;
    public boolean showFeedback;
    public boolean showLogoutAccount;
    public boolean showPushMessage;
    public boolean userDataList;
}

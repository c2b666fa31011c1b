/*
 * Single shared entry point for third-party sign-in through WeChat and Alipay. Each login method
 * first resolves an Activity from the given context, falls back to the top of the activity stack,
 * and returns without calling the listener if neither gives one. The Alipay and WeChat SDK paths
 * then check that the app is installed, report an error through the callback if not, and otherwise
 * hand off to the matching auth helper. The LoginCallback variant maps the purchase-style callback
 * onto simpler start and error notices.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;
import com.syvetor.basis.utils.ActivityStack;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;

public class ThirdPartyLoginManager implements WeixinLogin ,
        LoginProvider,
        LoginCanceller {
    private ThirdPartyLoginManager() {
    }

    /**
     * Holder-class idiom: the instance is built lazily on first call, and class initialization
     * ensures it is built once even with concurrent callers.
     */
    public static ThirdPartyLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void loginWeixin(Context context, PurchaseCallback listener) {
        if (context == null) {return;}
        // The context may wrap no Activity, as with an application context, hence the fallback to
        // the topmost tracked activity.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {return;}
        }
        // Unlike the SDK path, no install check is made before handing off to the helper.
        WeChatAuthHelper.deleteWeChatAuth(activity, listener);
    }

    @Override
    public void loginAlipay(Context context, AlipayCallback listener) {
        if (context == null) {return;}
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {return;}
        }
        if (!AppContext.isAlipayInstalled()) {
            // Reports the missing app through the callback and stops, so the helper runs only when
            // Alipay is installed.
            listener.onError(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        AlipayAuthHelper.login(activity, listener);
    }

    @Override
    public void loginWechatSdk(Context context, PurchaseCallback purchaseCallback) {
        if (context == null) {return;}
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {return;}
        }
        if (!AppContext.isWxInstalled(activity)) {
            purchaseCallback.onError(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }

        WeChatAuthHelper.getWeChatUserInfo(activity, purchaseCallback);
    }

    @Override
    public void cancelLogin(Context context, AlipayCallback listener) {

    }

    @Override
    public void loginWithWechatCallback(String titleText, Context context, @Nullable LoginCallback loginCallback) {
        // When WeChat is not installed nothing is called, not even onStart.
        if(AppContext.isWxInstalled(context)) {
            if (loginCallback != null) {
                loginCallback.onStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            loginWechatSdk(context, new PurchaseCallbackAdapter() {
                @Override
                public void onSuccess(AuthToken reUser) {
                    super.onSuccess(reUser);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }
            });
        }
    }

    private static class SingletonHolder {
        private static final ThirdPartyLoginManager INSTANCE = new ThirdPartyLoginManager();
    }
}

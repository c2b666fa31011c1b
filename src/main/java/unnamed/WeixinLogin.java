/*
 * Declares three WeChat sign-in entries: two report to a PurchaseCallback, and the third takes a
 * title text and an optional LoginCallback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

/** WeChat sign-in. */
public interface WeixinLogin {
    void loginWeixin(Context context, PurchaseCallback listener);

    void loginWechatSdk(Context context, PurchaseCallback purchaseCallback);

    void loginWithWechatCallback(String titleText, Context context, @Nullable LoginCallback loginCallback);
}

/*
 * Declares a single Alipay sign-in call whose outcome goes to an AlipayCallback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;

/** Alipay sign-in. */
public interface LoginProvider {
    void loginAlipay(Context context, AlipayCallback listener);
}

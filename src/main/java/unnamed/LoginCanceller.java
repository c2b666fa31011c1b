package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;

/** Cancels a sign-in under way. */
public interface LoginCanceller {
    void cancelLogin(Context context, AlipayCallback listener);
}

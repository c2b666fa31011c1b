/*
 * Receives the outcome of a purchase: a token on success, nothing on cancel, or an error message.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface PurchaseCallback {
    String TAG = StringDecoder.decode(new byte[]{},
        new byte[]{});

    void onSuccess(AuthToken token);

    void onCancel();

    void onError(String errMsg);
}

package unnamed;

/** A PurchaseCallback that does nothing; callers override what they need. */
public class PurchaseCallbackAdapter implements PurchaseCallback {
    @Override
    public void onSuccess(AuthToken token) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String errMsg) {
    }
}

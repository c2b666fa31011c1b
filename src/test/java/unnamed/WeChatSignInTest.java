package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 5: WeChat sign-in answers through the app's PurchaseCallback; with no WeChat account it is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {

    private final List<String> answers = new ArrayList<>();

    private final PurchaseCallback callback = new PurchaseCallback() {
        @Override
        public void onSuccess(AuthToken token) {
            answers.add(token == null ? "success:none" : "success:user");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }

        @Override
        public void onError(String errMsg) {
            answers.add("error");
        }
    };

    @Test
    public void signedOutUserIsCancelledAndRemovingTheSignInSucceeds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WeChatAuthHelper.getWeChatUserInfo(activity, callback);
        WeChatAuthHelper.deleteWeChatAuth(activity, callback);

        assertEquals(List.of("cancel", "success:none"), answers);
    }
}

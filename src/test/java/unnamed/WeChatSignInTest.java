package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.NetRequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5: WeChat sign-in answers through the app's PurchaseCallback; with no WeChat account it is cancelled. The ad
 * core's WeChat sign-in (a withdrawal with no WeChat bound) fails with no WeChat, and nothing is withdrawn.
 */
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

    @Test
    public void withdrawWithNoWeChatFailsAndSendsNothing() {
        List<Request<?>> sent = new ArrayList<>();
        ReflectionHelpers.setStaticField(NetRequestQueue.class, "requestQueue", new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError();
        }) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                sent.add(request);
                return request;
            }
        });
        AdCoreConfig.init(RuntimeEnvironment.getApplication(), new AdCoreConfig.Params(), new AdCallbackHandler());
        // the start's activity watcher (registered once, on the first test's application) keeps the top activity
        ActivityLifecycleWatcher.getInstance().register(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        int requests = sent.size(); // the ad core's own config requests

        // no user is signed in and no WeChat is bound: the withdrawal asks for a WeChat sign-in first
        CoinServiceImpl.getInstance().bindWx("1", "10", resp -> answers.add("withdrawn"), resp -> answers.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed"), answers);
        assertEquals(requests, sent.size());
    }
}

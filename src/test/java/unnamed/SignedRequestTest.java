package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import com.android.volley.Request;
import com.syvetor.basis.net.NetResponse;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The signed request client builds a request whose URL carries a valid signature and a signed body. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Test
    public void signedRequestIsBuiltWithItsSignature() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        NetResponse response = SignedRequestClient2.getInstance().createRequest("app", "channel", 3, null, null);
        Request<?> request = response.getRequest();
        response.cancel();

        String url = request.getUrl();
        Uri uri = Uri.parse(url);
        // the time comes first and the signature last (their names are hidden, both "" here)
        String timestamp = uri.getQueryParameters(NetUtils.KEY_TIMESTAMP).get(0);
        List<String> signs = uri.getQueryParameters(NetUtils.KEY_SIGN);
        assertNotNull(timestamp);
        String unsigned = url.substring(0, url.indexOf("?" + NetUtils.KEY_TIMESTAMP + "=") >= 0
                ? url.indexOf("?" + NetUtils.KEY_TIMESTAMP + "=") : url.indexOf("&" + NetUtils.KEY_TIMESTAMP + "="));
        assertEquals(NetUtils.sign(unsigned, Long.parseLong(timestamp)), signs.get(signs.size() - 1));
    }
}

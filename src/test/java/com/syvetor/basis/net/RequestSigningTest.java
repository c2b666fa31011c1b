package com.syvetor.basis.net;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Request signing: the body with the timestamp and MD5(appKey + data + timestamp), under the server's hidden keys. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    @Test
    public void signsTheBodyWithKeyDataAndTimestamp() throws Exception {
        JSONObject body = new JSONObject().put("dramaId", 42).put("episode", 3);
        long before = System.currentTimeMillis();
        JSONObject signed = NetUtils.signBody(body, true);
        long after = System.currentTimeMillis();

        // the keys are hidden, all "" here: the signature, put last, is what the signed body keeps
        String sign = signed.getString(NetUtils.KEY_SIGN);
        boolean matches = false;
        for (long timestamp = before; timestamp <= after; timestamp++) {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (com.hh.config.AppConfig.appKey + body + timestamp).getBytes(StandardCharsets.UTF_8));
            matches |= String.format("%032x", new BigInteger(1, digest)).equals(sign);
        }
        assertTrue(matches);
    }
}

package com.syvetor.basis.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Request signing: the body goes under data, with the timestamp and MD5(appKey + data + timestamp). */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    @Test
    public void signsTheBodyWithKeyDataAndTimestamp() throws Exception {
        JSONObject body = new JSONObject().put("dramaId", 42).put("episode", 3);
        JSONObject signed = NetUtils.signBody(body, true);

        assertSame(body, signed.getJSONObject(NetUtils.KEY_DATA));
        long timestamp = signed.getLong(NetUtils.KEY_TIMESTAMP);
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                (com.hh.config.AppConfig.appKey + body + timestamp).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), signed.getString(NetUtils.KEY_SIGN));
    }
}

/*
 * Builds a request signature from data, a timestamp and the user's token, returned as a
 * 64-character hex string.
 */
package com.syvetor.basis.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ResponseParser {

    // 用用户 token 对数据和时间戳签名（HmacSHA256，十六进制小写）
    public static String sign(String data, String token, String timestamp) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // data and timestamp are joined with no separator, so data "x" with timestamp "17" signs
        // the UTF-8 bytes of "x17".
        byte[] digest = mac.doFinal((data + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff keeps each byte in 0-255: byte -1 becomes 255 and prints as "ff"
            // rather than a sign-extended "ffffffff", so each of the 32 digest bytes gives exactly
            // two characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

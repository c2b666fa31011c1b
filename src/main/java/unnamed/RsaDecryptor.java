/*
 * Decrypts a string with an RSA private key by passing both arguments to RSAUtils.decryptByPrivate
 * and returning its result unchanged.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

/**
 *       RSA私钥解密
 */
public final class RsaDecryptor {

    public static String decrypt(String encodeStr, String privateString) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // Input format and failure handling are those of RSAUtils.
        return RSAUtils.decryptByPrivate(encodeStr, privateString);
    }
}

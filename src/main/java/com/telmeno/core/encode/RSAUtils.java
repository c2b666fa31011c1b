package com.telmeno.core.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA decryption of server answers with the app's private key. */
public final class RSAUtils {

    private RSAUtils() {
    }

    /**
     * @param data       the cipher text, Base64
     * @param privateKey the PKCS#8 private key, Base64
     * @return the plain text, or null if it can't be decrypted
     */
    public static String decryptByPrivate(String data, String privateKey) {
        if (data == null || privateKey == null) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            int block = key.getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += block) {
                out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

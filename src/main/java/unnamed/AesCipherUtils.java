/*
 * Encrypts and decrypts strings with a javax.crypto Cipher. The transformation and key algorithm
 * names come from StringDecoder, and the key is the raw UTF-8 bytes of a 16-character string.
 * encrypt turns UTF-8 plaintext into cipher bytes, then into text through EncodingHelper's
 * encoder. decrypt reverses this: it decodes with EncodingHelper's decoder, runs the cipher and
 * reads the result as UTF-8, so text from one is input for the other with the same key. A null
 * key, a key of another length or a caught exception yields an empty string instead of an error.
 * Each exit times the call and prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.StringDecoder;

/**
 *     对称加密/解密工具，密钥须为16个字符
 */
public class AesCipherUtils {

    /**
     * 加密
     * @param key 密钥（16个字符）
     * @param content 待加密字符串原文
     * @return 加密字符串密文，失败时为空字符串
     */
    public static String encrypt(String key, String content) {
        // Start of the timing window; each return below computes endTime - startTime and prints it
        // only when it exceeds the fixed threshold.
        long startTime = System.currentTimeMillis();
        if (key == null) {
            // A null key is rejected before any cipher work: a StringDecoder message is printed
            // without a line break and the empty string signals failure.
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1698407880284L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // 判断Key是否为16位
        if (key.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1698407880284L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // Stays empty unless the whole try block succeeds.
        String result = "";
            try {
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The key bytes are used as they are, with no derivation or padding; length()
                // above counts UTF-16 chars, so fifteen ASCII letters plus one 'é' pass the check
                // yet give 17 bytes here.
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                // A null content throws here and is caught below, which gives an empty string.
                byte[] encryptedBytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
                // The raw cipher bytes become text through EncodingHelper; decrypt depends on its
                // decoder undoing exactly this step.
                result = EncodingHelper.instance().encoder().encodeToString(encryptedBytes);
            } catch (Exception e) {
                // Any exception from cipher lookup, init, doFinal or encoding ends here; it is
                // dropped, and only the timing line may be printed.
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1698407880284L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880284L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 解密
     * @param content 待解密密文
     * @param key 密钥（16个字符）
     * @return 解密字符串原文，失败时为空字符串
     */
    public static String decrypt(String content, String key) {
        // Same validation, timing and empty-string failure pattern as encrypt, but the argument
        // order is content first and key second, the reverse of encrypt.
        long startTime = System.currentTimeMillis();
        if (key == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1698407880284L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // 判断Key是否为16位
        if (key.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1698407880284L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // Holds the plaintext bytes inside the try only; nothing reads it afterwards.
        byte[] byteMi = null;
        String result = "";
            try {
                byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);//设置字符编码
                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                //生成Cipher对象
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                //初始化Cipher对象
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                //解密
                byteMi = cipher.doFinal(EncodingHelper.decoder().decode(content));
                // Bytes are read as UTF-8 to match how encrypt turned the original text into
                // bytes.
                result = new String(byteMi, StandardCharsets.UTF_8.name());

            } catch (Exception e) {
                // Decoding or cipher errors end here as an empty string, which callers cannot tell
                // apart from a null or wrong-length key.
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1698407880284L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880284L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}

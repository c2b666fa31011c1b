/*
 * Computes message digests of strings and of whole files and returns them as hex text. hash()
 * turns the string's bytes into a digest and passes it to toHexString, which calls byteToHex once
 * per byte. hashFile() maps the file into memory, digests it and formats the result through
 * BigInteger. On failure, exceptions are caught and printed: hash then returns its copy of the
 * input, and hashFile returns null. Each method times itself and prints the elapsed time only when
 * it exceeds a fixed threshold.
 */
package com.syvetor.basis.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import com.syvetor.vipgift.StringDecoder;

public class HashUtils {
    /**
     * 十六进制下数字到字符的映射数组
     */
    private final static String[] HEX_DIGITS = {};

    /**
     * 计算inputString的摘要，失败时返回输入的副本
     */
    public static String hash(String inputString) {
        long hashTime = System.currentTimeMillis();
        String outputString = null;
        try {
            // The copy is made before the digest, so a failed algorithm lookup or digest leaves
            // the caller with the input text rather than null. A null input throws here and is
            // caught, and null is returned.
            outputString = new String(inputString);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes() uses the platform default charset, so the same text can digest
            // differently where the defaults differ.
            outputString = toHexString(md.digest(outputString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long hashCost = System.currentTimeMillis() - hashTime;
        // The elapsed time and a decoded suffix are printed only when the elapsed time exceeds
        // this fixed threshold.
        if (hashCost > 1698407880942L) {
            System.out.println(hashCost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return outputString;
    }

    /**
     * 根据字节返回十六进制字符串
     */
    private static String byteToHex(byte b) {
        int nLeft = b;
        long byteHexStartTime = System.currentTimeMillis();
        if (nLeft < 0) {
            // Moves a negative signed byte into 0..255 (for example -1 becomes 255), so the
            // division and remainder below give two indexes in 0..15. For 255 both indexes are 15.
            nLeft += 256;
        }
        int nRight = nLeft / 16;
        nLeft = nLeft % 16;
        // The high digit comes first, so 0x3A yields the entry for 3 followed by the entry for 10.
        String result = HEX_DIGITS[nRight] + HEX_DIGITS[nLeft];
        long byteToHexTime = System.currentTimeMillis() - byteHexStartTime;
        if (byteToHexTime > 1698407880942L) {
            System.out.println(byteToHexTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String hashFile(File file) {
        String hashHexStr = null;
        long hashStart = System.currentTimeMillis();
        FileInputStream in = null;

        try {
            in = new FileInputStream(file);
            //将文件映射到内存中读取
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            //更新摘要
            digest.update(byteBuffer);
            // Signum 1 makes the digest a non-negative magnitude even when its first byte has the
            // high bit set.
            BigInteger bi = new BigInteger(1, digest.digest());
            // Builds a format such as "%032x" for a 16-byte digest. BigInteger drops leading zero
            // bytes, so without this padding the text would come out shorter than two characters
            // per byte.
            hashHexStr = String.format("%0" + (digest.getDigestLength() * 2) + "x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs in finally, so the stream is released on failure too. A failed close is
            // only printed and does not change the result.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long hashCost = System.currentTimeMillis() - hashStart;
        if (hashCost > 1698407880942L) {
            System.out.println(hashCost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // This is null if opening, mapping or digesting failed.
        return hashHexStr;
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String toHexString(byte[] b) {
        long hexStartTime = System.currentTimeMillis();
        // Appends byteToHex for each byte in array order, so an empty array gives an empty string.
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        String result = resultSb.toString();
        long hexTime = System.currentTimeMillis() - hexStartTime;
        if (hexTime > 1698407880942L) {
            System.out.println(hexTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}

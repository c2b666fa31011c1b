/*
 * Wraps ByteCodec in Base64 for strings. encodeBase64 turns the string into bytes with the charset
 * StringDecoder supplies, applies ByteCodec with key 1, then Base64. decodeBase64 reverses those
 * steps in the opposite order. encrypt and decrypt are the byte-level halves, and main decodes one
 * stored text and prints it.
 */
package com.syvetor.basis.utils;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

/**
 * Base64加解密(Android)
 */
public class CipherUtils {

    public static void main(String[] args) {
        long A1 = System.currentTimeMillis();
        String cipherText = StringDecoder.decode(new byte[]{}
                ,new byte[]{});
        System.out.println(decodeBase64(cipherText));
        long A2 = System.currentTimeMillis() - A1;
        if (A2 > 1698407880738L) {
            System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public static byte[] encrypt(byte[] bytes) {
        long A1 = System.currentTimeMillis();
        // Key 1 is written as the first output byte, so 3 input bytes give 4 output bytes. The
        // masks are 31 for the first data byte and 38 for the second.
        byte[] byteCipher = ByteCodec.encode(bytes, 1);
        long A2 = System.currentTimeMillis() - A1;
        if (A2 > 1698407880738L) {
            System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return byteCipher;
    }

    public static byte[] decrypt(byte[] bytes) {
        long A1 = System.currentTimeMillis();
        // Reads the key back from byte 0, so this undoes encode whatever key it used. Null or
        // empty input gives an empty array.
        byte[] bytes1 = ByteCodec.decode(bytes);
        long A2 = System.currentTimeMillis() - A1;
        if (A2 > 1698407880738L) {
            System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return bytes1;
    }

    public static String decodeBase64(String str) {
        long A1 = System.currentTimeMillis();
        String result;
        try {
            // Base64 flag 0 is DEFAULT. An unsupported charset name is caught and gives null.
            result = new String(decrypt(Base64.decode(str, 0)), StringDecoder.decode(new byte[]{},new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long A2 = System.currentTimeMillis() - A1;
            if (A2 > 1698407880738L) {
                System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        long A2 = System.currentTimeMillis() - A1;
        if (A2 > 1698407880738L) {
            System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    public static String encodeBase64(String str) {
        long A1 = System.currentTimeMillis();
        String result;
        try {
            // Flag 0 means DEFAULT, so the output is wrapped at 76 characters and ends with a
            // newline. A null str throws NullPointerException.
            result = Base64.encodeToString(encrypt(str.getBytes(StringDecoder.decode(new byte[]{},new byte[]{}))), 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long A2 = System.currentTimeMillis() - A1;
            if (A2 > 1698407880738L) {
                System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        long A2 = System.currentTimeMillis() - A1;
        if (A2 > 1698407880738L) {
            System.out.println(A2+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }
}

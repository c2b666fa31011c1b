/*
 * Singleton exposing the standard basic Base64 encoder and decoder.
 */
package unnamed;

import java.util.Base64;

/** Base64 coders for the AES helper's cipher text. */
public final class EncodingHelper {
    private static final EncodingHelper INSTANCE = new EncodingHelper();

    private EncodingHelper() {
    }

    public static EncodingHelper instance() {
        return INSTANCE;
    }

    public Base64.Encoder encoder() {
        return Base64.getEncoder();
    }

    /**
     * Static, unlike encoder(), so decoding needs no instance lookup.
     */
    public static Base64.Decoder decoder() {
        return Base64.getDecoder();
    }
}

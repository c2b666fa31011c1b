/*
 * Holds seven string constants in a nested interface. Each is computed once, when the interface is
 * initialized, by passing a pair of byte arrays to StringDecoder.decode. Code in the same package
 * reads them as fixed keys.
 */
package unnamed;

interface KeyConstants {
    interface Keys {
        String key1 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String key2 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String key3 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String key4 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        String key5 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String key6 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String key7 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}

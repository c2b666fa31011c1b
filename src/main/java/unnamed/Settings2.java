/*
 * Holds the content, tag, default flag and callback that a caller sets up through the nested
 * Builder. newBuilder fixes the content first; setTag records a tag and clears the default flag,
 * and build copies the builder's fields into a new instance. Settings2 has no setters, so a built
 * object keeps what build gave it. Every method also measures its own running time in milliseconds
 * and prints it with a decoded suffix only when that time passes a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import kotlin.jvm.functions.Function3;

public final class Settings2 {

    /**
     * Raw Kotlin Function3, a three-argument function, so its argument and return types are not
     * checked here.
     */
    private Function3 callback;
    private String content;
    private String tag;
    /**
     * True only when no setTag call was made on the builder that produced this object.
     */
    private boolean isDefault;
    /**
     * Builder.build copies only the other four fields, so nothing shown assigns this one.
     */
    private ExtraInfo extra;

    /**
     * The only way to get a Builder, since its constructor is private; content is fixed here and
     * cannot change later.
     */
    public static Builder newBuilder(String content) {
        long A1 = System.currentTimeMillis();
        Builder builder = new Builder(content);
        // Elapsed milliseconds for this call; the print below runs only if it is larger than the
        // constant.
        long A2 = System.currentTimeMillis() - A1;
        if(A2 > 1698407886594L) {
            System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return builder;
    }

    public String getContent() {
        long A1 = System.currentTimeMillis();
        String ret = content;
        long A2 = System.currentTimeMillis() - A1;
        if(A2 > 1698407886594L) {
            System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    public ExtraInfo getExtra() {
        long A1 = System.currentTimeMillis();
        ExtraInfo ret = extra;
        long A2 = System.currentTimeMillis() - A1;
        if(A2 > 1698407886594L) {
            System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    public boolean isDefault() {
        long A1 = System.currentTimeMillis();
        boolean ret = isDefault;
        long A2 = System.currentTimeMillis() - A1;
        if(A2 > 1698407886594L) {
            System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    public String getTag() {
        long A1 = System.currentTimeMillis();
        String ret = tag;
        long A2 = System.currentTimeMillis() - A1;
        if(A2 > 1698407886594L) {
            System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    public Function3 getCallback() {
        long A1 = System.currentTimeMillis();
        Function3 ret = callback;
        long A2 = System.currentTimeMillis() - A1;
        if(A2 > 1698407886594L) {
            System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private Settings2() {

    }

    public static class Builder {
        private Function3 callback;
        private final String content;
        private String tag;
        /**
         * Starts true, and any setTag call turns it false.
         */
        private boolean isDefault = true;

        public Builder setCallback(Function3 callback) {
            long A1 = System.currentTimeMillis();
            this.callback = callback;
            long A2 = System.currentTimeMillis() - A1;
            if(A2 > 1698407886594L) {
                System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return this;
        }

        public Builder setTag(String tag) {
            long A1 = System.currentTimeMillis();
            this.tag = tag;
            // setTag clears the flag even for a null tag: newBuilder("x").setTag(null).build()
            // gives tag null and isDefault false.
            this.isDefault = false;
            long A2 = System.currentTimeMillis() - A1;
            if(A2 > 1698407886594L) {
                System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return this;
        }

        /**
         * Copies the builder's current values into a new object, so a later setter call on the
         * same builder changes only objects built after it.
         */
        public Settings2 build() {
            long A1 = System.currentTimeMillis();
            Settings2 settings2 = new Settings2();
            settings2.callback = callback;
            settings2.content = content;
            settings2.tag = tag;
            settings2.isDefault = isDefault;
            long A2 = System.currentTimeMillis() - A1;
            if(A2 > 1698407886594L) {
                System.out.println(A2+ StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return settings2;
        }

        /**
         * Content is final and set only here, through newBuilder.
         */
        private Builder(String content) {
            this.content = content;
        }
    }
}

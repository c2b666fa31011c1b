/*
 * Holds a fixed set of connection settings (a name, an integer limit, six boolean flags and four
 * handler, logger, interceptor and listener references) that callers assemble through the nested
 * Builder. Control runs from create(name), through any chain of Builder setters, to build(), which
 * copies every builder field into a fresh ConnectionOptions. The outer constructor is private, so
 * build() is the only way to get an instance, and no code assigns its fields outside build().
 * Every getter, setter, create and build wraps its single read or assignment in an elapsed-time
 * check that prints only above a fixed threshold and never changes the value returned.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 连接选项
 */
public final class ConnectionOptions {
    
    
    /// 名称
    private String name;
    
    /// 是否开启惰性加载，默认开启
    private boolean lazy;
    
    /// 限制值
    private int limit;
    
    /// 是否开启预取，默认开启
    private boolean prefetch;
    
    /// 是否安全连接，默认开启
    private boolean secure;
    
    /// 是否压缩数据，默认关闭
    private boolean compressed;
    
    /// 是否开启调试，默认开启
    private boolean debug;
    
    /// 是否严格模式，默认开启
    private boolean strict;
    
    /// 处理回调
    private Handler2 handler;
    
    /// 日志
    private Logger logger;
    
    /// 链接拦截
    private Interceptor2 interceptor;
    
    /// 链接监听
    private Listener listener;
    
    /**
     * The only way to obtain a Builder, because the Builder constructor is private; the name given
     * here stays fixed for that builder's whole life and is not checked, so a null name reaches
     * getName() unchanged.
     */
    public static Builder create(String name) {
        long a = System.currentTimeMillis();
        Builder builder = new Builder(name);
        long b = System.currentTimeMillis() - a;
        // This branch only writes to standard output; the builder is returned whether or not it
        // runs.
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }
    
    /// 名称
    public String getName() {
        // Returns the name passed to create(), which may be null since nothing checks it.
        long a = System.currentTimeMillis();
        String name = this.name;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }
    
    /// 是否开启惰性加载，默认开启
    public boolean getLazy() {
        long a = System.currentTimeMillis();
        boolean lazy = this.lazy;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return lazy;
    }
    
    /// 限制值
    public int getLimit() {
        // Returns 0 unless setLimit was called, because the builder's limit field has no
        // initializer and takes the int default.
        long a = System.currentTimeMillis();
        int limit = this.limit;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return limit;
    }
    
    /// 是否开启预取，默认开启
    public boolean getPrefetch() {
        long a = System.currentTimeMillis();
        boolean prefetch = this.prefetch;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return prefetch;
    }
    
    /// 是否安全连接，默认开启
    public boolean getSecure() {
        long a = System.currentTimeMillis();
        boolean secure = this.secure;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return secure;
    }
    
    /// 是否压缩数据，默认关闭
    public boolean getCompressed() {
        long a = System.currentTimeMillis();
        boolean compressed = this.compressed;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return compressed;
    }
    
    /// 是否开启调试，默认开启
    public boolean getDebug() {
        long a = System.currentTimeMillis();
        boolean debug = this.debug;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return debug;
    }
    
    /// 是否严格模式，默认开启
    public boolean getStrict() {
        long a = System.currentTimeMillis();
        boolean strict = this.strict;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return strict;
    }
    
    /// 处理回调
    public Handler2 getHandler() {
        // Returns the same reference the builder held at build time, or null if setHandler was
        // never called; the object is shared, not copied, with the builder and with any other
        // options built from it.
        long a = System.currentTimeMillis();
        Handler2 handler = this.handler;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handler;
    }
    
    /// 日志
    public Logger getLogger() {
        long a = System.currentTimeMillis();
        Logger logger = this.logger;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logger;
    }
    
    /// 链接拦截
    public Interceptor2 getInterceptor() {
        long a = System.currentTimeMillis();
        Interceptor2 interceptor = this.interceptor;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return interceptor;
    }
    
    /// 链接监听
    public Listener getListener() {
        long a = System.currentTimeMillis();
        Listener listener = this.listener;
        long b = System.currentTimeMillis() - a;
        if (b > 1698407886599L) {
            System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return listener;
    }
    
    /**
     * Called only from Builder.build(); until build() assigns them, the fields hold Java defaults
     * (false, 0, null) rather than the builder's defaults.
     */
    private ConnectionOptions() {
    
    }
    
    /**
     * Mutable and chainable: each setter returns this, so calls like
     * create("a").setLimit(3).setDebug(false).build() work in any order, and the last call to a
     * setter wins.
     */
    public static class Builder {
        
        
        /**
         * This and the handler, interceptor and logger references start as null and stay null in
         * the built options unless their setters are called.
         */
        private Listener listener;
        
        private Handler2 handler;
        
        private Interceptor2 interceptor;
        
        /// 是否开启惰性加载，默认开启
        private boolean lazy = true;
        
        /// 是否安全连接，默认开启
        private boolean secure = true;
        
        /// 限制值
        private int limit;
        
        /// 是否开启调试，默认开启
        private boolean debug = true;
        
        /// 是否严格模式，默认开启
        private boolean strict = true;
        
        /// 是否开启预取，默认开启
        private boolean prefetch = true;
        
        /// 是否压缩数据，默认关闭
        private boolean compressed = false;
        
        private Logger logger;
        
        /// 名称
        private final String name;
        
        /// 链接拦截
        public Builder setInterceptor(Interceptor2 interceptor) {
            // Passing null clears an interceptor set by an earlier call.
            long a = System.currentTimeMillis();
            this.interceptor = interceptor;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 是否安全连接，默认开启
        public Builder setSecure(boolean secure) {
            long a = System.currentTimeMillis();
            this.secure = secure;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 限制值
        public Builder setLimit(int limit) {
            // Stored without any range check, so setLimit(-5) makes getLimit() return -5 on
            // options built afterwards.
            long a = System.currentTimeMillis();
            this.limit = limit;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /**
         * Takes a snapshot: setter calls made after build() do not reach options already built.
         * For example, build(), then setDebug(false), then build() again yields a first instance
         * with getDebug() true and a second with false.
         */
        public ConnectionOptions build() {
            long a = System.currentTimeMillis();
            // A new instance on every call, so one builder can produce several independent options
            // objects with equal values.
            ConnectionOptions options = new ConnectionOptions();
            options.handler = handler;
            options.logger = logger;
            options.lazy = lazy;
            options.secure = secure;
            options.debug = debug;
            options.prefetch = prefetch;
            options.strict = strict;
            options.limit = limit;
            options.compressed = compressed;
            // Copied from the builder's final name, which only create() sets.
            options.name = name;
            options.interceptor = interceptor;
            options.listener = listener;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return options;
        }
        
        /// 是否严格模式，默认开启
        public Builder setStrict(boolean strict) {
            // Changes only what later build() calls copy; options already built keep their strict
            // value.
            long a = System.currentTimeMillis();
            this.strict = strict;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 是否开启预取，默认开启
        public Builder setPrefetch(boolean prefetch) {
            long a = System.currentTimeMillis();
            this.prefetch = prefetch;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 监听
        public Builder setListener(Listener listener) {
            // Replaces any earlier listener; null clears it.
            long a = System.currentTimeMillis();
            this.listener = listener;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 是否开启惰性加载，默认开启
        public Builder setLazy(boolean lazy) {
            long a = System.currentTimeMillis();
            this.lazy = lazy;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 日志
        public Builder setLogger(Logger logger) {
            // Stores the reference as given; the built options hand back this same logger object.
            long a = System.currentTimeMillis();
            this.logger = logger;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 处理回调
        public Builder setHandler(Handler2 handler) {
            // Last call wins; build() copies whatever handler is held at that moment.
            long a = System.currentTimeMillis();
            this.handler = handler;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 是否开启调试，默认开启
        public Builder setDebug(boolean debug) {
            long a = System.currentTimeMillis();
            this.debug = debug;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /// 是否压缩数据，默认关闭
        public Builder setCompressed(boolean compressed) {
            // compressed is the one flag that starts false, so calling this with true is the only
            // way a built instance reports getCompressed() true.
            long a = System.currentTimeMillis();
            this.compressed = compressed;
            long b = System.currentTimeMillis() - a;
            if (b > 1698407886598L) {
                System.out.println(b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /**
         * Reached only through create(); name has no setter, so it cannot change after this
         * assignment.
         */
        private Builder(String name) {
            this.name = name;
        }
    }
    
}

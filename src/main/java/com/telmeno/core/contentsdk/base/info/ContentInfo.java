/*
 * Holds the settings for one content entry, keyed by a string fixed at construction: page size and
 * limit, title, label, text size, enabled and visible flags, a data source and a result listener.
 * Instances are only made through ContentInfoBuilder: newBuilder(key) starts from defaults, the
 * builder's setters overwrite fields, and build() copies every builder field into a fresh
 * ContentInfo. toBuilder() goes the other way, seeding a new builder with all ten current values
 * so a modified copy can be built without touching the original. After build, setDataSource is the
 * only way to change an instance.
 */
package com.telmeno.core.contentsdk.base.info;

/**
 * Not thread-safe: all fields but key are plain non-volatile fields, and setDataSource can change
 * dataSource after the object has been shared.
 */
public final class ContentInfo {
    /**
     * The only field that cannot change; it is set once by the private constructor and carried
     * unchanged through toBuilder into any copy.
     */
    private final String key;
    private int pageCount;
    private boolean enabled;
    private boolean visible;
    private String title;
    private String label;
    private int pageLimit;
    private InfoTextSize textSize;
    /**
     * The only field with a public setter on the built object, so two reads of getDataSource may
     * return different objects.
     */
    private DataSource2 dataSource;
    private ContentResultListener loader;

    /**
     * Setters store their argument exactly as given, with no null or range checks, and return this
     * so calls can be chained; calling the same setter twice keeps the last value.
     */
    public static class ContentInfoBuilder {
        private final String key;
        /**
         * Unless overridden, a built object reports a page count of 10 and a page limit of 10000.
         */
        private int pageCount = 10;
        private boolean visible;
        private String title;
        private boolean enabled = false;
        /**
         * This initializer also runs in the copy constructor, but that constructor's body then
         * overwrites label with the source object's value.
         */
        private String label = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        private DataSource2 dataSource;
        private int pageLimit = 10000;
        private InfoTextSize textSize = InfoTextSize.NORMAL;
        private ContentResultListener loader;

        /**
         * Accepts null, and a null here overrides nothing: the field simply stays null in the
         * built object.
         */
        public ContentInfoBuilder dataSource(DataSource2 dataSource) {long start = System.currentTimeMillis();

            this.dataSource = dataSource;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

            return this;
        }

        /**
         * 页数的主动设置（已废弃，调用不再生效）
         * @param i 页数
         * @return 当前 builder
         */
        @Deprecated
        public ContentInfoBuilder legacyPageCount(int i){long start = System.currentTimeMillis();long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The argument is ignored and no field changes, so a chain including this call builds
            // the same object as one without it.
            return this;
        }

        public ContentInfoBuilder title(String title) {long start = System.currentTimeMillis();
            this.title = title;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        public ContentInfoBuilder label(String label) {long start = System.currentTimeMillis();
            this.label = label;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        public ContentInfoBuilder enabled(boolean enabled) {long start = System.currentTimeMillis();

            this.enabled = enabled;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        /**
         * Zero or negative values are stored as-is; nothing here relates pageCount to pageLimit,
         * so a count above the limit is also kept.
         */
        public ContentInfoBuilder pageCount(int pageCount) {long start = System.currentTimeMillis();

            this.pageCount = pageCount;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }
        public ContentInfoBuilder pageLimit(int pageLimit) {long start = System.currentTimeMillis();

            this.pageLimit = pageLimit;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

            return this;
        }

        public ContentInfoBuilder textSize(InfoTextSize textSize) {long start = System.currentTimeMillis();

            this.textSize = textSize;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }

        public ContentInfoBuilder loader(ContentResultListener loader) {long start = System.currentTimeMillis();

            this.loader = loader;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }
        public ContentInfoBuilder visible(boolean visible) {long start = System.currentTimeMillis();

            this.visible = visible;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return this;
        }
        /**
         * Each call creates a new ContentInfo, so one builder can produce several independent
         * objects. A setter called between two build() calls affects only the later object.
         */
        public ContentInfo build() {long start = System.currentTimeMillis();
            // The key goes through the private constructor because it is final. The other nine
            // fields are assigned directly, which the nested class may do with the outer class's
            // private fields.
            ContentInfo info =  new ContentInfo(key);
            info.loader = this.loader;
            info.visible = this.visible;
            info.label = this.label;
            info.pageCount = this.pageCount;
            info.pageLimit = this.pageLimit;
            info.textSize = this.textSize;
            info.enabled = this.enabled;
            info.dataSource = this.dataSource;
            info.title = this.title;
            long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return info;
        }

        /**
         * Private, so outside code reaches this path only through ContentInfo.newBuilder.
         */
        private ContentInfoBuilder(String key) {
            this.key = key;
        }

        /**
         * Used by toBuilder. Reads each value through its getter at call time. For example, a copy
         * made after setDataSource(ds) starts with ds, while a copy made before it keeps the older
         * source.
         */
        ContentInfoBuilder(ContentInfo info) {
            key = info.getKey();
            loader = info.getLoader();
            dataSource = info.getDataSource();
            visible = info.isVisible();
            label = info.getLabel();
            pageCount = info.getPageCount();
            pageLimit = info.getPageLimit();
            textSize = info.getTextSize();
            title = info.getTitle();
            enabled = info.isEnabled();
        }
    }

    /**
     * Private, so build() is the only way to obtain an instance and key is the only value set
     * here; the remaining fields are filled in by the builder right afterwards.
     */
    private ContentInfo(String key) {
        this.key = key;
    }

    /**
     * A null key is accepted and stored without a check.
     */
    public static ContentInfoBuilder newBuilder(String key){long start = System.currentTimeMillis();

        ContentInfoBuilder newBuilder =  new ContentInfoBuilder(key);long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return newBuilder;
    }

    public String getKey() {long start = System.currentTimeMillis();

        String key = this.key;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return key;
    }

    public DataSource2 getDataSource() {long start = System.currentTimeMillis();

        DataSource2 dataSource = this.dataSource;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return dataSource;
    }

    public boolean isEnabled() {long start = System.currentTimeMillis();

        boolean enabled = this.enabled;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return enabled;
    }

    /**
     * False unless visible(true) was called on the builder, since the builder field defaults to
     * false.
     */
    public boolean isVisible() {long start = System.currentTimeMillis();long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return visible;
    }

    public int getPageCount() {long start = System.currentTimeMillis();

        int pageCount = this.pageCount;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return pageCount;
    }

    public int getPageLimit() {long start = System.currentTimeMillis();

        int pageLimit = this.pageLimit;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return pageLimit;
    }

    public InfoTextSize getTextSize() {long start = System.currentTimeMillis();long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return textSize;
    }

    public String getTitle() {long start = System.currentTimeMillis();

        String s = title;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return s;
    }

    public String getLabel() {long start = System.currentTimeMillis();long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return label;
    }

    /**
     * Mutates this instance in place rather than returning a copy. Builders already obtained from
     * toBuilder keep the source they copied.
     */
    public void setDataSource(DataSource2 dataSource) {long start = System.currentTimeMillis();
        this.dataSource = dataSource;long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public    ContentResultListener getLoader() {long start = System.currentTimeMillis();long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return loader;
    }
    /**
     * Returns a builder holding all ten current values. Changes made to that builder do not affect
     * this object until build() produces a new one.
     */
    public ContentInfoBuilder toBuilder() {long start = System.currentTimeMillis();
         ContentInfoBuilder toBuilder =   new ContentInfoBuilder(this);long cost = System.currentTimeMillis() - start;if (cost>1698407886580L) System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));return toBuilder;
    }
}

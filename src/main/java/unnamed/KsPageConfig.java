package unnamed;

/** The Kuaishou content position (scene id) of the drama list page, as the app's config sets it. */
public class KsPageConfig {
    private static final KsPageConfig INSTANCE = new KsPageConfig();
    private final Config config = new Config();

    public static KsPageConfig getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private long pageId;

        public long getPageId() {
            return pageId;
        }

        public void setPageId(long pageId) {
            this.pageId = pageId;
        }
    }
}

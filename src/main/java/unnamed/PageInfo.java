package unnamed;

/**
 * A page of the main screen as the host asks the business module for it: its address.
 */
public class PageInfo {
    public String url;

    public PageInfo() {
    }

    public PageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

package unnamed;

/** A page the main screen can show: the address (route or web URL) its home fragment is made from. */
public class PageInfo {
    public String url;
}

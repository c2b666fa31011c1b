/*
 * An ad loader pool identified by a name fixed at construction. Every pool operation here passes
 * its arguments to the parent class unchanged and returns its result, so capacity, adding and
 * removal rules all come from the parent pool; this class adds only the name.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class NamedChannel extends AbstractAdLoaderPool {
    /**
     * Final and set only in the constructor, so a pool's channel name never changes; a null name
     * is stored as given.
     */
    private final String channelName;

    public NamedChannel(String name) {
        super();
        channelName = name;
    }

    @Override
    public String getChannelName() {
long __ts__=System.currentTimeMillis();try{
        return channelName;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880436L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    /**
     * The destroy flag is forwarded as is; whether the loader is torn down is decided by the
     * parent.
     */
    @Override
    public void removeLoader(AdLoader loader, boolean destroy) {
long __ts__=System.currentTimeMillis();try{
        super.removeLoader(loader, destroy);
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880436L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    /**
     * The boolean result is the parent's answer, returned without change.
     */
    @Override
    public boolean addLoader(AdLoader s) {
long __ts__=System.currentTimeMillis();try{
        return super.addLoader(s);
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880436L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    /**
     * No range check happens here; any size, including zero or negative, goes straight to the
     * parent.
     */
    @Override
    public void setMaxSize(int size) {
long __ts__=System.currentTimeMillis();try{
        super.setMaxSize(size);
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880436L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    @Override
    public int getSize() {
long __ts__=System.currentTimeMillis();try{
        return super.getSize();
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880436L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}
}

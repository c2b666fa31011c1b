/*
 * Tracks a last-event timestamp backed by a preference store, caching it in memory and reading
 * storage again only once the cached value is more than 30 seconds old. setLastTime writes to both
 * the store and the cache, so reads right after it come from memory.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

public class IntervalTimer {
    private static final int  DEFAULT_INTERVAL = 30000;
    /**
     * Starts at 0, so the first getLastTime call after construction reads from storage.
     */
    private       long        lastTime         = 0L;
    private final PreferenceStore timeStore = new PreferenceStore(AdCoreConfig.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    public long getLastTime() {
long __ts__=System.currentTimeMillis();try{
        long now = System.currentTimeMillis();
        // Age is measured from the timestamp itself, not from when it was read: a value of
        // 1,000,000 is served from memory until now passes 1,030,000, then storage is read on each
        // call while the stored value stays older than that.
        if (now - lastTime > DEFAULT_INTERVAL) {
            lastTime = timeStore.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return lastTime;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880597L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    public long getInterval() {
long __ts__=System.currentTimeMillis();try{
        return DEFAULT_INTERVAL;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880597L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    public void setLastTime(long now) {
long __ts__=System.currentTimeMillis();try{
        timeStore.saveLong(StringDecoder.decode(new byte[]{}, new byte[]{}), now);
        lastTime = now;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880597L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

}

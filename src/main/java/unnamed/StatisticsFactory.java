/*
 * Builds a new UploadEventFilter, passing null, on every createSupport call and returns it as an
 * EventFilter; nothing is cached.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.support.EventFilter;

public class StatisticsFactory {

    public EventFilter createSupport() {
        long start = System.currentTimeMillis();
        UploadEventFilter f = new UploadEventFilter(null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880870L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return f;
    }
}

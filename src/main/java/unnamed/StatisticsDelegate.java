/*
 * Wraps another StatisticsFilter and forwards accept to it. If the wrapped filter is null, every
 * event is rejected.
 */
package unnamed;

import com.telmeno.core.statistics.support.StatisticsFilter;

import org.json.JSONObject;

class StatisticsDelegate implements StatisticsFilter {
    private final StatisticsFilter delegate;

    StatisticsDelegate(StatisticsFilter statisticsFilter) {
        delegate = statisticsFilter;
    }

    @Override
    public boolean accept(String eventName, JSONObject params) {
        long startTime2 = System.currentTimeMillis();
        // With a null delegate the && short-circuits, so false is returned without a call.
        boolean result = delegate != null && delegate.accept(eventName, params);
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880870L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }
}

/*
 * Decides whether an analytics event is dropped before upload, using the filter list from
 * IModuleSceneAdService and two integer properties, then falls back to a wrapped filter. Three
 * specific event names get their own rules, and any other event is dropped only when it is listed.
 * An event not dropped here goes to wrappedFilter, or is kept if there is none.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.util.List;

import org.json.JSONObject;

class UploadEventFilter implements com.telmeno.core.statistics.support.EventUploadFilter {

    private final com.telmeno.core.statistics.support.EventUploadFilter wrappedFilter;

    UploadEventFilter(com.telmeno.core.statistics.support.EventUploadFilter wrappedFilter) {
        this.wrappedFilter = wrappedFilter;
    }

    @Override
    public boolean shouldDropEvent(String event, JSONObject properties) {
		long startTime = System.currentTimeMillis();
		List<String> filterList = ServiceLocator.getService(IModuleSceneAdService.class).getFilterUploadEventList();
		// optInt returns 0 when the key is absent or not a number, so a missing property counts as
		// zero here.
		boolean res = properties.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 0;
		// A null or empty list matches nothing, so no event is treated as listed in that case.
		boolean listed = filterList != null && filterList.size() > 0 && filterList.contains(event);
		// For example, a listed event whose property is 200 gives false, while 404 or a missing
		// property (read as 0) gives true.
		boolean mutiple = listed && properties.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200;
		boolean listedEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(event);
		boolean zeroCheckEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(event);
		boolean statusCheckEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(event);
		// 非三类特定事件时只按过滤名单拦截，否则按各自条件拦截；未拦截则交给下一个过滤器
		if (!zeroCheckEvent && !statusCheckEvent && !listedEvent) {
			if (listed) {
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1698407880870L) {
					System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				return true;
			}
		} else if (zeroCheckEvent && res || statusCheckEvent && mutiple || listedEvent && listed) {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880870L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return true;
		}
		// A null wrapped filter means the event is kept.
		boolean result = ((this.wrappedFilter != null) && this.wrappedFilter.shouldDropEvent(event, properties));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1698407880870L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
    }
}

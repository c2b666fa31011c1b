/*
 * Event payloads arrive as plain Object, so each listener must check and cast them itself.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/** 广告回调，另收聚合广告的事件 */
public interface AdListener extends IAdListener {

    void onAdEvent(Object object);
}

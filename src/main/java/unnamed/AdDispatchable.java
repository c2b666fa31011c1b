/*
 * Two entry points: one for each loaded ad loader, one that starts all.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/** 把广告加载和启动交给各项广告计数（{@link AdCountListener}） */
public interface AdDispatchable {

    void loadAd(AdLoader adLoader);

    void startAll();
}

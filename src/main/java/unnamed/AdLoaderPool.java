/*
 * Pool contract per channel; getSize gives the current count to compare against the limit set by
 * setMaxSize.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/** 一个广告源渠道同时加载的 loader 池，最多 maxSize 个 */
public interface AdLoaderPool {

    String getChannelName();

    void setMaxSize(int maxSize);

    boolean addLoader(AdLoader adLoader);

    void removeLoader(AdLoader adLoader, boolean isCache);

    int getSize();
}

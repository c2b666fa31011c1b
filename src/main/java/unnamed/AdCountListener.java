package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 一项广告计数（ecpm 累计、展示次数、广告位次数等），由 {@link AdDispatcher} 在启动时和每次广告加载后调用，
 * 计数结果经 {@link CountCallback} 交给激活上报
 */
public interface AdCountListener {

    /** 启动时：把已保存的计数交给 callback */
    void register(CountCallback callback);

    /** 一个广告加载后：计入 loader，把新计数交给 callback */
    void count(AdLoader loader, CountCallback callback);

    /** 这项计数的上报id */
    int getId();

    interface CountCallback {
        void onCount(String counterInfo);
    }
}

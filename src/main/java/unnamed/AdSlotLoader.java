/*
 * Loads the ad source for one slot id and reports whether it is ready. loadAd runs a chain of
 * guards (context, SDK params, source lookup, source type, configured priority); only when all
 * pass does it mark the slot as requested and initialise the source if it is not ready yet.
 * isAdReady combines that requested flag with the source's own state, and onError with an empty
 * message clears the flag. The two setters return this for chaining and only feed the priority
 * guard.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.source.AdSource;

public final class AdSlotLoader {
    /**
     * Package-private, so loaders are created only inside this package; a new loader starts
     * unrequested with no source.
     */
    AdSlotLoader(String slotId) {
        this.slotId = slotId;
        requested = false;
    }
    private final String slotId;
    /**
     * Looked up again on every loadAd call that gets past the context and SDK params checks.
     */
    private AdSource adSource;

    /**
     * Set true only when loadAd passes every guard.
     */
    private boolean requested;
    /**
     * No int is below Integer.MIN_VALUE, so the priority guard never skips until setMinPriority
     * raises this.
     */
    private int minPriority = Integer.MIN_VALUE;
    private String sourceTag;

    /**
     * 判断广告是否加载好
     */
    public boolean isAdReady() {
        long startTime = System.currentTimeMillis();
        // Short-circuit order means adSource.isReady() runs only after a load was requested and a
        // source exists.
        boolean ready = requested && adSource != null && adSource.isReady();
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1698407886596L){
            System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ready;
    }
    /**
     * 设置广告来源标识
     */
    public AdSlotLoader setSourceTag(String sourceTag) {
        long startTime = System.currentTimeMillis();
        this.sourceTag = sourceTag;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1698407886596L){
            System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    public void onError(String error,String prefix) {
        long startTime = System.currentTimeMillis();
        // Only a null or empty error logs the prefix and resets requested; a non-empty error
        // leaves the state as it was.
        if (TextUtils.isEmpty(error)) {
            com.telmeno.core.contentsdk.base.ContentSdkLogger.logError(prefix);
            requested = false;
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1698407886596L){
            System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * 加载广告
     */
    public void loadAd(Context context) {
        long startTime = System.currentTimeMillis();
        com.telmeno.core.adcore.core.AdSdkParams adConfig =  com.telmeno.core.adcore.core.AdSdk.getSdkParams();
        if (context == null) {
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1698407886596L){
                System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (adConfig == null) {
            com.telmeno.core.contentsdk.base.ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1698407886596L){
                System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Refreshes the cached source config before the lookup below.
        AdSourceConfigCache.reload(context);
        adSource = com.telmeno.core.adcore.core.AdSourceManager.getInstance().getSource(slotId);
        if (adSource == null) {
            com.telmeno.core.contentsdk.base.ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1698407886596L){
                System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Both source types are treated as unusable: the load is logged and abandoned without
        // setting requested.
        if(adSource instanceof com.telmeno.core.adcore.ad.source.EmptyAdSource || adSource instanceof com.telmeno.core.adcore.ad.source.RequestDelegate){
            com.telmeno.core.contentsdk.base.ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, 
            		 new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, 
            		new byte[]{}));
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1698407886596L){
                System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A missing config skips the priority check. Example: after setMinPriority(5), a
        // configured priority of 3 is below 5 and the load stops; a priority of 5 continues.
        com.telmeno.core.adcore.core.bean.AdConfigItem sourceConfig = com.telmeno.core.adcore.ad.loader.AdSlotConfigItems.get(slotId);
        if (sourceConfig != null){
            if (sourceConfig.getPriority() < minPriority) {
                com.telmeno.core.contentsdk.base.ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceTag);
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1698407886596L){
                    System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // Set before the ready check so an already loaded source counts as ready without another
        // init.
        requested = true;
        if (adSource.isReady()) {
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1698407886596L){
                System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The cast requires getApplicationContext() to return an Application, otherwise a
        // ClassCastException is thrown.
        adSource.init((android.app.Application) context.getApplicationContext(), adConfig);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1698407886596L){
            System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置最小优先级，配置的优先级低于此值时不请求
     * @return 可链式调用
     */
    public AdSlotLoader setMinPriority(int minPriority) {
        long startTime = System.currentTimeMillis();
        this.minPriority = minPriority;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1698407886596L){
            System.out.println(duration+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }


}

/*
 * Turns a position-config result into one ad id for a listener. When onSuccess gets a non-empty
 * config, it takes the first item's ad id and posts it to the listener on the UI thread. An empty
 * config and onFail both go to dispatchFailure, which uses the fallback adId from setAdId if one
 * is set and otherwise passes the failure on. tag and logPrefix only label the log lines and the
 * statistics event.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.statistics.StatisticsReporter;

/**
 * Receives AdCallback2 results and passes them on as AdCallbackAdapter calls.
 */
public final class AdPositionLoader implements AdCallback2 {
    /**
     * Fallback id, read when the posted runnable runs rather than when it is posted, so a setAdId
     * call made in between still takes effect.
     */
    private String adId;

    /**
     * May be null; then results are only logged and reported, never delivered.
     */
    private final AdCallbackAdapter listener;
    /**
     * Added to the front of every log message and sent as the statistics event's second argument.
     */
    private final String logPrefix;
    /**
     * Stays null until setTag is called, so earlier log calls pass a null tag.
     */
    private String tag;

    public AdPositionLoader(String str, AdCallbackAdapter adCallbackAdapter) {
        this.logPrefix = str;
        this.listener = adCallbackAdapter;
    }

    // Hands the preset ad id to the listener if there is one, otherwise reports the failure.
    private void dispatchFailure(final int i, final String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // With no listener there is nothing to dispatch; the timing check below only prints and
        // never changes the result.
        if (this.listener == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880385L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        // Delivery is asynchronous, so this method returns before the listener hears anything, and
        // listener calls always run on the UI thread.
        HandlerUtils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis3 = System.currentTimeMillis();
                // isEmpty treats null and "" alike, so an unset fallback forwards the original
                // code and message to onFail.
                if (TextUtils.isEmpty(AdPositionLoader.this.adId)) {
                    AdPositionLoader.this.listener.onFail(i, str);
                } else {
                    AdPositionLoader.this.listener.onAdIdReady(AdPositionLoader.this.adId);
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1698407880384L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880385L) {
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setAdId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.adId = str;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880385L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSuccess(PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null bean, null list or empty list all count as failure with code -1. The check
        // short-circuits, so getAdConfig is never called on a null bean.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().isEmpty()) {
            LogUtil.error(this.tag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            dispatchFailure(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880385L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        LogUtil.debug(this.tag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first item is used. Its id is passed on as it is, even if empty, and the
        // fallback adId is not checked on this path.
        final String adId = ((PositionConfigBean.PositionConfigItem) positionConfigBean.getAdConfig().get(0)).getAdId();
        // Without a listener a successful result is dropped after the debug log.
        if (this.listener != null) {
            HandlerUtils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis4 = System.currentTimeMillis();
                    AdPositionLoader.this.listener.onAdIdReady(adId);
                    long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                    if (currentTimeMillis5 > 1698407880384L) {
                        System.out.println(currentTimeMillis5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880385L) {
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onFail(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.error(this.tag, this.logPrefix + str);
        // Reports event type 3 with two empty middle arguments before dispatching, so the event is
        // sent even when the fallback id turns the failure into onAdIdReady.
        StatisticsReporter.getInstance(AdCoreConfig.getContext()).reportEvent4(3, this.logPrefix, "", "", str);
        dispatchFailure(i, str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880385L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setTag(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.tag = str;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880385L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Lets listeners implement only onAdIdReady. The loader calls only onAdIdReady and onFail on
     * it.
     */
    public static abstract class AdCallbackAdapter implements AdCallback2 {
        public abstract void onAdIdReady(String str);

        /**
         * By default failures are ignored; override this to react to them.
         */
        @Override
        public void onFail(int i, String str) {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880384L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        @Deprecated
        public final void onSuccess(PositionConfigBean positionConfigBean) {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880384L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

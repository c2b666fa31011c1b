/*
 * Implements AdCountListener for ad loaders whose position type is 5: count asks EcpmTracker to
 * dispatch the loader's eCPM and, when the tracker calls back, logs the position id and the value
 * and passes the value's string form to callback.onCount. register does nothing beyond its timing
 * code, and getId returns 6. A null loader or any other position type returns without calling the
 * callback.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class InterstitialAdEcpmLoader implements AdCountListener{

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void register(CountCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880509L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void count(AdLoader loader, CountCallback callback) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored, so callback is not invoked at all.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880509L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int type = loader.getPositionType();
        if (type == 5) {
            // The id is read before dispatch, so the lambda logs the id the loader had when count
            // ran.
            String id = loader.getPositionId();
            // callback is used inside the lambda without a null check, so it must be non-null
            // whenever the position type is 5.
            EcpmTracker.getInstance().dispatchEcpm(loader.getEcpm(), value -> {
                long callbackStartTime = System.currentTimeMillis();
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + value.toString());
                callback.onCount(value.toString());
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1698407880509L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880509L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880509L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns 6, distinct from the 7 returned by RewardAdEcpmLoader.
        return 6;
    }
}

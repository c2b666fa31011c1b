/*
 * Implements the Interceptor2 lifecycle and event callbacks, each taking a map of values, with one
 * shared body: two back-to-back clock readings are subtracted, and the difference is printed with
 * a decoded string only when it exceeds a fixed threshold. The class keeps no state, so callbacks
 * may come in any order, and the map contents do not influence the outcome.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

class StatsListener implements Interceptor2 {

    @Override
    public void onStart(Map<String, Object> map) {
        // For example, readings of 5000 and 5001 give l = 1, far below the threshold, so the
        // method returns without printing; printing needs a gap larger than the threshold between
        // two adjacent clock calls.
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStop(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * onError also receives a code and a message, but like the map they play no part in the
     * comparison, which depends only on l.
     */
    @Override
    public void onError(int i, String s, Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onResume(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onFinish(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The create, destroy, click, show and close callbacks repeat the identical check with the
     * same threshold as onStart.
     */
    @Override
    public void onCreate(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onClick(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onShow(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onClose(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407886597L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

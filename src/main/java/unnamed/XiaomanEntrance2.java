/*
 * Declares an entry point with three operations: init with a context and listener, startActivity,
 * and getFragment, which must not return null. The nested default implementation does nothing in
 * init or startActivity apart from a clock check that prints only above a fixed threshold. Its
 * getFragment returns a new SimpleXiaomanFragment on every call, so callers that keep the fragment
 * must hold their own reference.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntranceListener;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;

public interface XiaomanEntrance2 {
    void init(Context context, XiaomanEntranceListener xiaomanEntranceListener);

    void startActivity(Context context);

    @NonNull
    XiaomanFragment getFragment();

    /**
     * Does not keep the listener or context passed to init, so nothing is ever reported back
     * through them.
     */
    public static class DefaultXiaomanEntrance implements XiaomanEntrance2 {
        @Override
        public void init(Context context, XiaomanEntranceListener xiaomanEntranceListener) {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886587L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void startActivity(Context context) {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886587L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @NonNull
        @Override
        public XiaomanFragment getFragment() {
            long start = System.currentTimeMillis();
            // A fresh instance is created on each call, so two calls never return the same
            // fragment.
            XiaomanFragment result = new XiaomanFragment.SimpleXiaomanFragment();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886587L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }
}

/*
 * Base for countdown renderers that hold their TextView only through a weak reference, so keeping
 * a renderer does not keep the view alive; subclasses reach the view through a getter.
 */
package unnamed;

import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;

/**
 * 持有某个 TextView 的对象的父类
 */
public abstract class CountdownTextHolder implements CountdownRender {
    private WeakReference<TextView> mCountdownTvRef;

    public CountdownTextHolder(TextView countdownTv) {
        if (countdownTv != null) {
            mCountdownTvRef = new WeakReference<>(countdownTv);
        }
    }

    protected TextView getTextView() {
        long current = System.currentTimeMillis();
        // Null both when no view was passed in and when the view has since been garbage collected,
        // so callers must check the result before using it.
        TextView mCountdownTv = mCountdownTvRef == null ? null : mCountdownTvRef.get();
        long cost = System.currentTimeMillis() - current;
        if (cost > 1698407880461L) {
            System.out.println("" + cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return mCountdownTv;
    }
}

/*
 * Wraps an ad object of type T for the native ad base class, and its binding step leaves both the
 * container and the click view untouched.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.adcore.core.IAdListener;

public abstract class  AdObjectHolder<T> extends BaseNativeAd<T> {

    public  AdObjectHolder(T ad, @Nullable IAdListener listener) {
        super(ad, listener);

    }

    /**
     * The superclass implementation is not called, so no views are populated and no click handling
     * is attached here.
     */
    @Override
    public void onBindView(@NonNull final ViewGroup container, @NonNull final View clickView) {
        // Intentionally does nothing.
    }
}

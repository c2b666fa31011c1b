/*
 * Wraps a result callback so that only the first result is forwarded, even when several threads
 * report a result.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceResultCallback<T> implements AdResultCallback<T> {

    private final AdResultCallback<T> delegate;
    private final AtomicBoolean delivered;

    public OnceResultCallback(AdResultCallback<T> callback) {
        delegate = callback;
        delivered = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        long elapsed = System.currentTimeMillis();
        // compareAndSet lets exactly one caller flip the flag; later results are dropped. With a
        // null delegate, the first call still uses up the flag.
        if (delivered.compareAndSet(false, true)) {
            if (delegate != null) {
                delegate.onResult(result);
            }
        }
        long elapsed2 = System.currentTimeMillis() - elapsed;
        if (elapsed2 > 1698407880513L)
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}

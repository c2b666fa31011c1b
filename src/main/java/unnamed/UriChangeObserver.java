/*
 * Forwards content change notifications to a single listener set through setListener. The Handler
 * passed to the constructor goes to ContentObserver, which uses it to pick the thread onChange
 * runs on.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

public class UriChangeObserver extends ContentObserver {

    private ChangeListener mOnNotifyListener;

    interface ChangeListener {

        void onUriChanged(boolean selfChange, Uri uri);

    }

    public UriChangeObserver(Handler handler) {
        super(handler);

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setListener(ChangeListener changeListener) {
        long start = System.currentTimeMillis();
        mOnNotifyListener = changeListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880582L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long start = System.currentTimeMillis();
        super.onChange(selfChange, uri);
        // Notifications with a null uri, or arriving before a listener is set, are dropped.
        if (mOnNotifyListener != null && uri != null) {
            mOnNotifyListener.onUriChanged(selfChange, uri);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880582L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}

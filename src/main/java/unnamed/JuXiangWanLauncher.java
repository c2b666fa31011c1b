/*
 * Declares two entry points that take an Activity and a JuXiangWanListener, the second also a
 * JuXiangWanLabel. The nested DefaultLauncher implements both without reading any argument.
 * Calling either method on it starts nothing and never calls the listener back.
 */
package unnamed;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanLabel;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanListener;

public interface JuXiangWanLauncher {

    /**
     * Implementations receive the calling Activity and report through the given listener.
     */
    void launch(Activity activity, JuXiangWanListener listener);

    void startActivity(Activity activity, JuXiangWanLabel juXiangWanLabel, JuXiangWanListener listener);

    /**
     * Each method only times its own empty body and prints to standard output if the elapsed
     * milliseconds exceed the fixed threshold.
     */
    public static class DefaultLauncher implements JuXiangWanLauncher {
        @Override
        public void launch(Activity activity, JuXiangWanListener listener) {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407886586L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void startActivity(Activity activity, JuXiangWanLabel juXiangWanLabel, JuXiangWanListener listener) {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407886586L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

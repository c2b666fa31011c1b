/*
 * Static helpers that check a View for null before detaching it from its parent or changing its
 * visibility. A null view is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewVisibility {

    /**
     * Removes the view from its parent, and the cast requires that parent to be a ViewGroup. Does
     * nothing for a null view or a view with no parent.
     */
    public static void detachView(View childView) {
        long startTime2 = System.currentTimeMillis();
        if (childView != null && childView.getParent() != null) {
            ((ViewGroup) childView.getParent()).removeView(childView);
            long currentTime2 = System.currentTimeMillis();
            long totalTime2 = currentTime2 - startTime2;
            if (totalTime2 > 1698407880526L){
                System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return ;
        }
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880526L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public static void showView(View view) {
        long startTime2 = System.currentTimeMillis();
        // 0 is View.VISIBLE, so setVisibility runs only when the view is INVISIBLE or GONE.
        if (view != null && view.getVisibility() != 0) {
            view.setVisibility(View.VISIBLE);
        }
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880526L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public static void hideView(View view) {
        long startTime2 = System.currentTimeMillis();
        // 8 is View.GONE, so the call is skipped when the view is already gone. An INVISIBLE view
        // becomes GONE and gives up its layout space.
        if (view != null && view.getVisibility() != 8) {
            view.setVisibility(View.GONE);
        }
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880526L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}

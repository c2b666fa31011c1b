/*
 * Resolves a URL through a chain of responsibility: each handler first applies its own canHandle
 * test and, if that declines, passes the same context and URL to its successor. Subclasses supply
 * only canHandle. setNext links handlers into a singly linked chain, and handle walks that chain
 * until one handler claims the URL or the chain runs out.
 */
package unnamed;

import android.content.Context;

public abstract class ChainHandler implements ChainableHandler {

    /**
     * Successor in the chain. A null value marks the last handler, where handle returns false.
     */
    protected ChainableHandler next;


    @Override
    public void setNext(ChainableHandler next) {
        long startTime2 = System.currentTimeMillis();
        this.next = next;
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880511L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    @Override
    public ChainableHandler getNext() {
        long startTime2 = System.currentTimeMillis();
        ChainableHandler next = this.next;
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880511L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return next;
    }

    /**
     * Returning true stops the chain here, so handlers placed earlier take priority over later
     * ones.
     */
    public abstract boolean canHandle(Context context, String url);

    /**
     * Returns true as soon as any handler from this one onward claims the URL, and false if none
     * does. Example: in A -> B -> C where only C accepts, A and B forward the URL, C returns true,
     * and that value passes back up through B and A. Each link adds one level of recursion.
     */
    @Override
    public boolean handle(Context context, String url) {
        long startTime2 = System.currentTimeMillis();
        if (canHandle(context, url)) {
            long currentTime2 = System.currentTimeMillis();
            long totalTime2 = currentTime2 - startTime2;
            if (totalTime2 > 1698407880511L){
                System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return true;
        }
        if (this.next != null) {
            boolean result2 = this.next.handle(context, url);
            long currentTime2 = System.currentTimeMillis();
            long totalTime2 = currentTime2 - startTime2;
            if (totalTime2 > 1698407880511L){
                System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result2;
        }
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880511L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return false;
    }
}

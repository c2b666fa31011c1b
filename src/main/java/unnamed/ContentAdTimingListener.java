/*
 * Implements the ExtraInfo content-ad callbacks (events, shown, closed, clicked, cleared, loaded,
 * load error and the content id) without acting on any of them. Each method reads the clock twice
 * with nothing in between and prints the gap with a decoded suffix only when it exceeds a fixed
 * threshold, the same constant in every method here. None of the arguments are read, so ad type,
 * event name and error message have no effect, and getContentId always yields an empty id.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentAdType;

public class ContentAdTimingListener implements ExtraInfo {


    @Override
    public void onContentEvent(ContentAdType adType, String eventName) {
        // Two back-to-back clock reads give a gap of a few milliseconds at most.
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        // Printing happens only when the gap exceeds the threshold; otherwise the method returns
        // with no output.
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCleared() {
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onContentShown(ContentAdType adType) {
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onContentClosed(ContentAdType adType) {
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onContentClicked(ContentAdType adType) {
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String getContentId() {
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The same empty id comes back on every call, whatever events came before.
        return "";
    }

    @Override
    public void onLoaded() {
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedError(String errorMsg) {
        // The error message is not logged or forwarded.
        long startTime = System.currentTimeMillis();


        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407886595L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

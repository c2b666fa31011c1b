/*
 * Declares callbacks for push events, element events and a check that returns an int.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ReportCallback {
    String text = StringDecoder.decode(new byte[]{},new byte[]{});

    void onPushEvent(String pushTitle, String pushContent, String pushSource, int activeType, String activeSource);

    void onElementEvent(String pushTitle, String pushContent, String pushElement);

    int onCheckEvent(String pushTitle, String pushContent, String pushSource, boolean isPush, boolean isWallpaper);
}

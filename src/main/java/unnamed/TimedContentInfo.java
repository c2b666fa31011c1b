/*
 * Wraps another ContentItem and forwards every getter and both view callbacks to it, timing each
 * forwarded call. Each method reads System.currentTimeMillis before and after the delegate call
 * and subtracts the two readings. It prints the elapsed milliseconds followed by StringDecoder
 * output only when that value is above a fixed constant. The delegate's result is returned
 * unchanged either way. The only state is the final source field set by the constructor, so calls
 * may come in any order. onClick also reports the click through SensorsDataAutoTrackHelper after
 * delegating.
 */
package unnamed;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.info.InfoType;
import com.telmeno.core.contentsdk.base.info.ContentItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Implements both ContentInfo and ContentItem, so an instance can stand in wherever either type is
 * expected while every call still goes to the wrapped item.
 */
public class TimedContentInfo implements ContentInfo, ContentItem {

    /**
     * The wrapped item; every method reads it and none reassigns it, so one wrapper always
     * forwards to the same delegate for its whole lifetime.
     */
    private final ContentItem source;

    /**
     * No null check is made here; a null source fails only later, with a NullPointerException on
     * the first forwarded call.
     */
    public TimedContentInfo(ContentItem source) {
        this.source = source;
    }

    @Override
    public List<String> getTagList() {
        // Reads the wall clock before delegating; the delegate call must stay between the two
        // reads or its cost drops out of timespan.
        long previous = System.currentTimeMillis();
        List<String> result = this.source.getTagList();
        // Elapsed milliseconds: a reading of 1000 before and 1012 after gives 12. Because
        // currentTimeMillis follows the system clock, a clock change during the call can make this
        // negative or make it jump.
        long timespan = System.currentTimeMillis() - previous;
        // Printing happens only when the elapsed time is strictly greater than this constant; with
        // the 12 from the example the branch is skipped and nothing is written.
        if (timespan > 1698407880687L) {
            // The printed line is the elapsed number with whatever StringDecoder returns for the
            // two arrays appended to it.
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The delegate's list reference is returned as is, with no copy or null check, so callers
        // get the very list the source produced.
        return result;
    }

    @Override
    public String getAppPackageName() {
        // Same timing pattern as getTagList. If the delegate throws, the exception propagates
        // before timespan is computed and nothing is printed.
        long previous = System.currentTimeMillis();
        String result = this.source.getAppPackageName();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getAppPermissionUrl() {

        long previous = System.currentTimeMillis();
        String result = this.source.getAppPermissionUrl();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getAppPrivacyUrl() {
        long previous = System.currentTimeMillis();
        String result = this.source.getAppPrivacyUrl();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getAppPublisher() {
        long previous = System.currentTimeMillis();
        String result = this.source.getAppPublisher();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getAppVersion() {
        long previous = System.currentTimeMillis();
        String result = this.source.getAppVersion();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getAuthor() {
        long previous = System.currentTimeMillis();
        String result = this.source.getAuthor();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public int getCommentCount() {
        long previous = System.currentTimeMillis();
        // Primitive results pass straight through, so a zero count from the source is returned as
        // zero rather than being treated as missing.
        int result = this.source.getCommentCount();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getLabel() {
        long previous = System.currentTimeMillis();
        String result = this.source.getLabel();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getTitle() {
        long previous = System.currentTimeMillis();
        String result = this.source.getTitle();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public ContentType getType() {
        long previous = System.currentTimeMillis();
        // The enum value comes from the source without any mapping; a null from the delegate is
        // returned as null.
        ContentType result = this.source.getType();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getUpdateTime() {
        long previous = System.currentTimeMillis();
        String result = this.source.getUpdateTime();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public int getVideoDuration() {
        long previous = System.currentTimeMillis();
        int result = this.source.getVideoDuration();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isAvailable() {
        long previous = System.currentTimeMillis();
        // Availability is decided entirely by the wrapped item; this wrapper adds timing but never
        // changes the answer.
        boolean result = this.source.isAvailable();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getDescription() {
        long previous = System.currentTimeMillis();
        String result = this.source.getDescription();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public int getLikeCount() {
        long previous = System.currentTimeMillis();
        int result = this.source.getLikeCount();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public long l1I1() {
        long previous = System.currentTimeMillis();
        // The long value is forwarded unchanged and nothing here interprets it.
        long result = this.source.l1I1();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public List<String> getImageList() {
        long previous = System.currentTimeMillis();
        // As with getTagList, the image list is handed back by reference with no copy made.
        List<String> result = this.source.getImageList();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getSummary() {

        long previous = System.currentTimeMillis();
        String result = this.source.getSummary();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String lIilIlI1() {

        long previous = System.currentTimeMillis();
        // Forwarded like the other string getters; timing wraps only the single delegate call.
        String result = this.source.lIilIlI1();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String li1llI1ll() {

        long previous = System.currentTimeMillis();
        String result = this.source.li1llI1ll();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public InfoType getInfoType() {
        long previous = System.currentTimeMillis();
        // The info type comes from the source, so this wrapper reports whatever kind of item it
        // wraps rather than a kind of its own.
        InfoType result = this.source.getInfoType();
        long timespan = System.currentTimeMillis() - previous;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The clock is read before both the delegate call and the tracking call, so timespan here
        // also includes the time spent in SensorsDataAutoTrackHelper.
        long ts = System.currentTimeMillis();
        this.source.onClick(view);
        // Runs only after the delegate has handled the click, so it is skipped when source.onClick
        // throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        long timespan = System.currentTimeMillis() - ts;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onImpression(View view) {
        // Same timing around the impression callback, but there is no tracking call, so only the
        // delegate's own time is measured.
        long ts = System.currentTimeMillis();
        source.onImpression(view);
        long timespan = System.currentTimeMillis() - ts;
        if (timespan > 1698407880687L) {
            System.out.println(timespan + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

/*
 * Caps a check result by counting recent hits in a sliding time window. onElementEvent records a
 * pending key for an ad unit and format, and onPushEvent turns a matching pending key into a
 * timestamped hit. onCheckEvent drops hits older than the window, adds the remaining hits to the
 * pending keys, and compares the sum with the limit. It returns 6 when the cap is reached and 0
 * otherwise. Until configure is called with a positive window and limit, every callback returns
 * early without touching state.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ImpressionCapper implements ReportCallback {

    /**
     * Window length in seconds and maximum count; both must be positive for capping to be enabled.
     */
    private int windowSeconds = 0;
    private int limit = 0;

    /**
     * A HashSet, so repeated element events for the same unit and format leave only one pending
     * entry.
     */
    private Set pendingKeys = new HashSet();
    /**
     * Hit times from SystemClock.elapsedRealtime, appended in call order, so the oldest is at the
     * head and evictExpired can stop at the first entry still inside the window.
     */
    private LinkedList<Long> hitTimestamps = new LinkedList();
    private boolean enabled = false;

    /**
     * onElementEvent and onPushEvent must build identical keys for a push to match its earlier
     * element event.
     */
    private String buildKey(String adUnitId, String format) {
        long start = System.currentTimeMillis();
        String result = adUnitId + StringDecoder.decode(new byte[]{},new byte[]{}) + format;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880381L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Polls from the head while an entry's age in milliseconds is at least windowSeconds * 1000.
     * With windowSeconds 60, a hit stamped 60000 ms ago is dropped and one stamped 59999 ms ago
     * stays, which also ends the loop.
     */
    private void evictExpired() {
        long start = System.currentTimeMillis();
        for (Long timestamp = hitTimestamps.peekFirst(); timestamp != null && (SystemClock.elapsedRealtime() -
                timestamp >= windowSeconds * 1000); timestamp = hitTimestamps.peekFirst()) {
            hitTimestamps.poll();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880381L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void onPushEvent(String adUnitId, String format, String entryAd, int pushPolicyId, String pushEventPolicy) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        // The decoded constant is on the left, so a null entryAd simply fails the test and leaves
        // state unchanged.
        if (!StringDecoder.decode(new byte[]{},new byte[]{}).equals(entryAd)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        // remove returns false when no element event preceded this push, so nothing is recorded
        // then. Each pending key becomes at most one hit.
        if (pendingKeys.remove(buildKey(adUnitId, format))) {
            hitTimestamps.offer(SystemClock.elapsedRealtime());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880381L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public void configure(int windowSeconds, int limit) {
        long start = System.currentTimeMillis();
        this.windowSeconds = windowSeconds;
        this.limit = limit;
        // configure(0, 5) or configure(30, -1) disables every callback. Existing pending keys and
        // hits are kept across calls, so re-enabling resumes with them.
        this.enabled = windowSeconds > 0 && limit > 0;
        // Logs the new window, limit and enabled state.
        EventDispatcher.getInstance().logEvent(
                StringDecoder.decode(new byte[]{},new byte[]{}),
                StringDecoder.decode(new byte[]{},new byte[]{}) + windowSeconds + StringDecoder.decode(new byte[]{},new byte[]{}) + limit + StringDecoder.decode(new byte[]{},new byte[]{}) + ((this.enabled) ? StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0x8b, (byte) 0xb4, (byte) 0xd7, (byte) 0xa1, (byte) 0x9a},new byte[]{}) : StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0xb2, (byte) 0x87, (byte) 0xdb, (byte) 0xa6, (byte) 0x98},new byte[]{})) +
                StringDecoder.decode(new byte[]{},new byte[]{}));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880381L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void onElementEvent(String adUnitId, String format, String entryAd) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{},new byte[]{}).equals(entryAd)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        pendingKeys.add(buildKey(adUnitId, format));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880381L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public int onCheckEvent(String pushEventPolicy, String adUnitId, String entryAd, boolean isFirstUnlock, boolean hasExistPendingShow) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return 0;
        }
        // Unlike the other callbacks, this one compares the decoded constant with adUnitId rather
        // than entryAd.
        if (!StringDecoder.decode(new byte[]{},new byte[]{}).equals(adUnitId)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return 0;
        }
        // A first unlock is never capped and leaves the window untouched.
        if (isFirstUnlock) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return 0;
        }
        // Evicting first keeps expired hits out of the count. Pending keys never expire here and
        // always count.
        evictExpired();
        // With limit 3, two hits inside the window and one pending key give 3, which reaches the
        // limit, so 6 is returned.
        int totalHits = hitTimestamps.size() + pendingKeys.size();

        StringBuffer buffer = new StringBuffer(StringDecoder.decode(new byte[]{},new byte[]{}));
        buffer.append(pushEventPolicy);
        buffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        buffer.append(hitTimestamps.size());
        buffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        buffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        buffer.append(pendingKeys.size());
        buffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        // Both branches log the same counts; only the capped branch appends an extra marker before
        // logging.
        if (totalHits >= limit) {
            buffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},new byte[]{}), buffer.toString());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return 6;
        } else {
            EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},new byte[]{}), buffer.toString());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880381L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return 0;
        }
    }
}

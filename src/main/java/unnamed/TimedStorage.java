/*
 * Wraps four calls on the EventDispatcher singleton so that each one is timed with the wall clock.
 * Each method records the start time, forwards its arguments unchanged, and prints the elapsed
 * milliseconds with a decoded suffix when they exceed a fixed constant. Only queryTimed returns a
 * value, the dispatcher's integer result; the other three only pass arguments on.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class TimedStorage {

    public static int queryTimed(String front, String back, String scene, boolean silent, boolean isTest) {
        long start = System.currentTimeMillis();
        // The result is stored before the end time is read, so the measured span covers only the
        // dispatcher call, and the value is returned unchanged.
        final int res = EventDispatcher.getInstance().queryFirstResult(front, back, scene, silent, isTest);
        long end = System.currentTimeMillis();
        long result = end - start;
        // The same fixed constant is shared by all four methods; below it nothing is printed.
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return res;
    }

    public static void updateTimed(String pageId, String element, String adPlaceId) {
        long start = System.currentTimeMillis();
        EventDispatcher.getInstance().notifyEvent(pageId, element, adPlaceId);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Forwards the impression cap frequency and time, the exposure probability and the whitelist
     * exactly as received, with no range or null check here.
     */
    public static void insertTimed(int impressionCapFrequency, int impressionCapTime, int exposureProbability, List<String> exposureWhiteList) {
        long start = System.currentTimeMillis();
        EventDispatcher.getInstance().notifyStateChanged(impressionCapFrequency, impressionCapTime, exposureProbability, exposureWhiteList);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Like queryTimed's front, back and scene arguments plus an integer state and a details
     * string, but it returns nothing from the dispatcher.
     */
    public static void putTimed(String front, String back, String scene, int state, String details) {
        long start = System.currentTimeMillis();
        EventDispatcher.getInstance().dispatchEventWithCode(front, back, scene, state, details);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}

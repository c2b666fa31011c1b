/*
 * Fans events out to a fixed pair of handlers held in a single shared instance. getInstance builds
 * that instance on first use, and its constructor registers an ImpressionCapper followed by an
 * ExposureLimiter. Configuration calls reach each handler through the setter its type accepts, and
 * broadcast calls forward to every handler. queryFirstResult asks the handlers in registration
 * order and stops at the first positive answer. logEvent writes through LogUtil without touching
 * the handlers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

public class EventDispatcher {
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees the fully
     * constructed dispatcher.
     */
    private static volatile EventDispatcher instance = null;
    /**
     * Registration order matters, because queryFirstResult consults handlers front to back.
     */
    private ArrayList<ReportCallback> handlers = new ArrayList<>();

    /**
     * Public, so callers can still create instances apart from the shared one returned by
     * getInstance.
     */
    public EventDispatcher() {
        handlers.add(new ImpressionCapper());
        handlers.add(new ExposureLimiter());
    }
    public static EventDispatcher getInstance() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each building one.
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                try {
                    if (instance == null) {
                        instance = new EventDispatcher();
                    }
                } catch (Throwable e) {
                    long mCheckCost = System.currentTimeMillis() - startTime;
                    if (mCheckCost > 1698407880381L) {
                        System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    // Rethrowing leaves instance null, so a later call tries construction again.
                    throw e;
                }
            }
        }
        long mCheckCost = System.currentTimeMillis() - startTime;
		if (mCheckCost > 1698407880381L) {
			System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
        return instance;
    }

    public void notifyStateChanged(int impressionCapFrequency, int impressionCapTime,
                                   int exposureProbability, List<String> exposureWhiteList) {
        long startTime = System.currentTimeMillis();
        // Each handler gets only the settings its type accepts, and a handler of any other type is
        // skipped.
        for (ReportCallback handler : handlers) { // 遍历
            if (handler instanceof ImpressionCapper) {
                ((ImpressionCapper) handler).configure(impressionCapFrequency, impressionCapTime);
            } else if (handler instanceof ExposureLimiter) {
                ((ExposureLimiter) handler).setConfig(exposureProbability ,exposureWhiteList);
            }
        }
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880381L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public void notifyEvent(String pageId, String element, String adPlaceId) {
        long startTime = System.currentTimeMillis();
        for (ReportCallback handler : handlers) {
            handler.onElementEvent(pageId, element, adPlaceId);
        }
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880381L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public void logEvent(String tagSuffix, String event) {
        long startTime = System.currentTimeMillis();
        // The log tag is a fixed prefix followed by tagSuffix.
        LogUtil.info(StringDecoder.decode(new byte[]{},
                new byte[]{}) + tagSuffix, event);
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880381L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Returns the first positive result in handler order and passes over zero and negative
     * results. For example, if ImpressionCapper answers 0 and ExposureLimiter answers 2, the call
     * returns 2. If ImpressionCapper answers 3, the call returns 3 and ExposureLimiter is never
     * asked. When no handler answers above zero the result is 0.
     */
    public int queryFirstResult(String front, String back, String scene, boolean silent, boolean isTest) {
        long startTime = System.currentTimeMillis();
        for (ReportCallback handler : handlers) {
            int  result = handler.onCheckEvent(front, back, scene, silent, isTest);
            if (result > 0) {
                long mCheckCost = System.currentTimeMillis() - startTime;
                if (mCheckCost > 1698407880381L) {
                    System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return result;
            }
        }
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880381L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return 0;
    }

    /**
     * Unlike queryFirstResult, this sends the event to every handler, and none can stop the
     * others.
     */
    public void dispatchEventWithCode(String front, String back, String scene, int state, String details) {
        long startTime = System.currentTimeMillis();
        for (ReportCallback handler : handlers) {
            handler.onPushEvent(front, back, scene, state, details);
        }
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880381L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}

/*
 * Tracks, per calendar day, which tab ids have reported one particular push state and reason, and
 * uses that set to decide whether a later check event gets a nonzero result. setConfig turns the
 * limiter on only when it gets a non-empty tab list, and it stores a percentage probability.
 * onPushEvent adds a tab id to exposedKeys when pvState is 20001 and the reason equals
 * targetValue, removes it on any other state or reason, and logs each change through
 * EventDispatcher. onCheckEvent returns 5 only when the limiter is enabled, the sub-business id
 * matches, the item is unselected without fast delete, the module type is whitelisted and the
 * business id is already in the set, and then only with the configured probability. Both handlers
 * call resetIfNewDay before they touch the set.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ExposureLimiter implements ReportCallback {

    /**
     * pvState value that, together with targetValue as the reason, marks a tab as exposed.
     */
    private final int targetCode = 20001;
    private final String targetValue = StringDecoder.decode(new byte[]{},
        new byte[]{});
    /**
     * Percentage compared against rand.nextInt(100), which yields 0 to 99, so 0 never passes and
     * 100 or more always passes.
     */
    private int probability;
    /**
     * Module types that onCheckEvent accepts; setConfig stores the caller's list reference as
     * given.
     */
    private List<String> whitelist;
    /**
     * -1 means no day has been seen yet, so the first call records the day without clearing the
     * set.
     */
    private int lastDay = -1;
    /**
     * Keys marked exposed since the last day change; the boolean from Set.add and Set.remove
     * decides whether a log line is written, so a repeated add or remove logs nothing.
     */
    private Set<String> exposedKeys = new HashSet<>();
    /**
     * Stays false until setConfig receives a non-empty list; while false, both event handlers
     * return at once.
     */
    private boolean enabled = false;

    /**
     * Returns the key unchanged; the result is the value that is added, removed or looked up.
     */
    private String timed(String key) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880381L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return key;
    }

    /**
     * Compares only DAY_OF_MONTH, so a change from 14 to 15 clears the set, but two calls exactly
     * one month apart on the same day number would keep it.
     */
    private void resetIfNewDay() {
        long start = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = currentDay;
        } else if (lastDay != currentDay) {
            exposedKeys.clear();
            lastDay = currentDay;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880381L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void onPushEvent(String businessId, String tabId, String moduleType, int pvState, String reason) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        // Events for other module types return before the day reset and leave the set untouched.
        if (!StringDecoder.decode(new byte[]{},
                         new byte[]{}).equals(moduleType)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        // Resetting first keeps entries from a previous day from being treated as current.
        resetIfNewDay();

        // Only the exact pair counts as exposure; pvState 20001 with a different reason takes the
        // else branch and un-marks the tab.
        if (pvState == targetCode && targetValue.equals(reason)) {
            if (exposedKeys.add(timed(tabId))) {
                EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + tabId + "   " + businessId);
            }
        } else {
            // remove returns false for a tab that was never marked, so nothing is logged then.
            if (exposedKeys.remove(timed(tabId))) {
                EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + tabId + "   " + businessId + pvState + "  " + reason);
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880381L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Each call replaces both probability and whitelist and recomputes enabled, then logs the new
     * settings.
     */
    public void setConfig(int probability, List<String> tabs) {
        long start = System.currentTimeMillis();
        this.probability = probability;
        this.whitelist = tabs;
        // A null or empty list disables the limiter, whatever the probability.
        this.enabled = tabs != null && tabs.size() > 0;
        // Avoids calling toString on a null list when building the log text.
        String tabsStr = tabs != null ? tabs.toString() : StringDecoder.decode(new byte[]{},
            new byte[]{});
        EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + probability + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + tabsStr + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + (enabled ? StringDecoder.decode(new byte[]{},
                    new byte[]{}) : StringDecoder.decode(new byte[]{},
                new byte[]{})) + StringDecoder.decode(new byte[]{},
                new byte[]{}));

        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880381L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Changes no state and logs nothing through EventDispatcher.
     */
    @Override
    public void onElementEvent(String businessId, String tabId, String moduleType) {
        long start = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880381L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * The checks run in order, and the first one that fails returns 0; 5 is the only other result.
     */
    @Override
    public int onCheckEvent(String businessId, String subBusinessId, String moduleType, boolean isSelected, boolean enableFastDelete) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return 0;
        }
        if (!StringDecoder.decode(new byte[]{},
                         new byte[]{}).equals(subBusinessId)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return 0;
        }
        // Selected items, or items with fast delete enabled, always get 0.
        if (isSelected || enableFastDelete) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return 0;
        }
        // A null or empty module type, or one missing from the whitelist, gets 0.
        if (TextUtils.isEmpty(moduleType) || whitelist == null || !whitelist.contains(moduleType)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return 0;
        }
        // Resetting before the lookup stops a key from a previous day from qualifying.
        resetIfNewDay();
        // The lookup uses businessId in the set that onPushEvent fills with tab ids, so a match
        // needs the two ids to be equal strings.
        if (!exposedKeys.contains(timed(businessId))) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return 0;
        }
        Random rand = new Random();
        // With probability 30, draws 0 to 29 pass, which is about 30 in 100 eligible checks.
        if (rand.nextInt(100) < probability) {
            EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + businessId);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880381L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return 5;
        }
        // A draw that fails is logged with the business id, and the method returns 0.
        EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}) + businessId);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880381L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return 0;
    }
}

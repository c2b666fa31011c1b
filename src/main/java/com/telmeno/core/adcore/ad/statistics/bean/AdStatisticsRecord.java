/*
 * Holds one mutable statistics entry keyed by a slot id, carrying an ad bean, an order, two long
 * times, retry and plain counters and three flags, all set and read through the accessors below.
 * Equality, hashing and the text form all cover the same ten values, read through the getters, so
 * a record used as a hash key must not be changed while stored. Every method wraps its work in two
 * System.currentTimeMillis reads and prints the difference with a decoded suffix only when it
 * exceeds a fixed threshold; no result depends on this timing. Only valid is volatile, and nothing
 * here locks.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import com.syvetor.vipgift.StringDecoder;

/**
 * 按照广告位额计算统计
 */

public class AdStatisticsRecord {

    /**
     * No constructor is declared, so a record comes from the implicit no-argument one with zeros,
     * false and null in every field until the setters fill it in.
     */
    private int order;
    private long startTime;
    private long timestamp;
    private int retryCount;
    private int count;
    private String slotId;
    private StatisticsAdBean adBean;
    /**
     * Being volatile, a setValid on one thread is seen by a later isValid on another; the other
     * fields carry no such visibility guarantee.
     */
    private volatile boolean valid;
    private boolean enabled;
    private boolean filled;



    /**
     * Sets the flag read by isEnabled, which both equals and hashCode compare.
     */
    public void setEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        this.enabled = enabled;
        long collectTime = System.currentTimeMillis() - startTime;
        // collectTime is the milliseconds spent in this call, and the print runs only when it
        // passes the 1698407880441 threshold; the same check is repeated in every method and on
        // every return path.
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean equals(Object o) {
        long startTime = System.currentTimeMillis();
        if (o == this) {
            // Each exit repeats the timing check so that every return, not just the last, is
            // measured.
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (!(o instanceof AdStatisticsRecord)) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        AdStatisticsRecord other = (AdStatisticsRecord) o;
        // Asking other.canEqual(this) keeps equality symmetric with subclasses: if other is a
        // subclass that limits canEqual to its own type, both a.equals(b) and b.equals(a) give
        // false.
        if (!other.canEqual((Object) this)) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // The long fields are compared with != directly, with no tolerance, so start times one
        // millisecond apart make two records unequal.
        if (this.getStartTime() != other.getStartTime()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.getTimestamp() != other.getTimestamp()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.getRetryCount() != other.getRetryCount()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.getCount() != other.getCount()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.isValid() != other.isValid()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.isEnabled() != other.isEnabled()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.isFilled() != other.isFilled()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (this.getOrder() != other.getOrder()) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String this$slotId = this.getSlotId();
        String other$slotId = other.getSlotId();
        // Null-safe string check: two null slot ids match, null against "a" fails on the
        // right-hand side of the ternary, and two non-null ids compare with String.equals.
        if (this$slotId != null ? !this$slotId.equals(other$slotId) : other$slotId != null) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        StatisticsAdBean this$adBean = this.getAdBean();
        StatisticsAdBean other$adBean = other.getAdBean();
        // The same null rule applies to adBean, but a non-null bean decides by its own equals, so
        // this record's equality follows whatever StatisticsAdBean.equals compares.
        if (this$adBean != null ? !this$adBean.equals(other$adBean) : other$adBean != null) {
            long collectTime = System.currentTimeMillis() - startTime;
            if(collectTime > 1698407880441L){
                System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // Reaching here means all ten values matched.
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Concatenates a decoded piece before each value, in the order startTime, timestamp,
        // retryCount, count, slotId, adBean, valid, enabled, filled, order, plus a closing decoded
        // piece; a null slotId or adBean appears as the text null through string concatenation.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getStartTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getRetryCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAdBean() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.isValid() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.isEnabled() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.isFilled() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getOrder() + StringDecoder.decode(new byte[]{}, new byte[]{});
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns true for any AdStatisticsRecord, subclasses included; a subclass that adds fields
     * can override this to accept only its own type, and equals consults it on the other object.
     */
    protected boolean canEqual(Object other) {
        long startTime = System.currentTimeMillis();
        boolean result =  other instanceof AdStatisticsRecord;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Mixes the same ten values as equals, so equal records always hash alike; the mixing order
     * differs from the comparison order, which is harmless because only the set of fields matters
     * for that rule.
     */
    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis();
        // Starts at 1 and for each value multiplies by 59 then adds; int overflow simply wraps
        // around.
        int result = 1;
        // Named $startTime because the local startTime already holds the clock reading.
        long $startTime = this.getStartTime();
        // A long is folded to int by XORing its high half into the low: for 0x100000002, >>> 32
        // gives 1, 1 ^ 0x100000002 has low bits 3, so result becomes 1 * 59 + 3 = 62.
        result = result * 59 + (int) ($startTime >>> 32 ^ $startTime);
        long $timestamp = this.getTimestamp();
        result = result * 59 + (int) ($timestamp >>> 32 ^ $timestamp);
        result = result * 59 + this.getRetryCount();
        result = result * 59 + this.getCount();
        // Booleans add 79 for true and 97 for false, so flipping any flag moves the hash.
        result = result * 59 + (this.isValid() ? 79 : 97);
        result = result * 59 + (this.isEnabled() ? 79 : 97);
        result = result * 59 + (this.isFilled() ? 79 : 97);
        result = result * 59 + this.getOrder();
        String $slotId = this.getSlotId();
        // A null reference adds 43 instead of calling hashCode, so a null slotId or adBean does
        // not throw here.
        result = result * 59 + ($slotId == null ? 43 : $slotId.hashCode());
        StatisticsAdBean $adBean = this.getAdBean();
        result = result * 59 + ($adBean == null ? 43 : $adBean.hashCode());
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public long getStartTime() {
        long startTime = System.currentTimeMillis();
        // this. is required: the local startTime declared just above shadows the field, and a bare
        // startTime would return the clock reading instead.
        long result = this.startTime;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public boolean isFilled() {
        long startTime = System.currentTimeMillis();
        boolean result = this.filled;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getRetryCount() {
        long startTime = System.currentTimeMillis();
        int result = this.retryCount;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public long getTimestamp() {
        long startTime = System.currentTimeMillis();
        long result = this.timestamp;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * order takes part in equals, hashCode and toString like every other field.
     */
    public int getOrder() {
        long startTime = System.currentTimeMillis();
        int result = this.order;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getCount() {
        long startTime = System.currentTimeMillis();
        int result = this.count;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setOrder(int order) {
        long startTime = System.currentTimeMillis();
        this.order = order;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setFilled(boolean filled) {
        long startTime = System.currentTimeMillis();
        this.filled = filled;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setTimestamp(long timestamp) {
        long startTime = System.currentTimeMillis();
        this.timestamp = timestamp;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null slot id is accepted; equals treats two nulls as matching and hashCode adds 43 for it.
     */
    public void setSlotId(String slotId) {
        long startTime = System.currentTimeMillis();
        this.slotId = slotId;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The passed bean reference itself is stored, so later changes to that bean show through
     * getAdBean, equals and hashCode of this record.
     */
    public void setAdBean(StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis();
        this.adBean = adBean;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the volatile field, so other threads see the new value on their next isValid call.
     */
    public void setValid(boolean valid) {
        long startTime = System.currentTimeMillis();
        this.valid = valid;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The parameter takes the name startTime, so the clock reading is kept in startTime1, and
     * this.startTime is needed to reach the field.
     */
    public void setStartTime(long startTime) {
        long startTime1 = System.currentTimeMillis();
        this.startTime = startTime;
        long collectTime = System.currentTimeMillis() - startTime1;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * No range check: zero, negative or any other int is stored as given, and hashCode adds it
     * raw.
     */
    public void setRetryCount(int retryCount) {
        long startTime = System.currentTimeMillis();
        this.retryCount = retryCount;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setCount(int count) {
        long startTime = System.currentTimeMillis();
        this.count = count;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the volatile field once into result, so the value returned is a single read even if
     * another thread writes meanwhile.
     */
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        boolean result = this.valid;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public StatisticsAdBean getAdBean() {
        long startTime = System.currentTimeMillis();
        StatisticsAdBean result = this.adBean;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result =  this.enabled;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns null when setSlotId was never called or was given null.
     */
    public String getSlotId() {
        long startTime = System.currentTimeMillis();
        String result =  this.slotId;
        long collectTime = System.currentTimeMillis() - startTime;
        if(collectTime > 1698407880441L){
            System.out.println(collectTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}

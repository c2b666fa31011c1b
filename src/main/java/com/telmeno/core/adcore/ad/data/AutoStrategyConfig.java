/*
 * Holds a three-level ad strategy configuration as plain mutable beans: the outer object keeps two
 * lists of strategy tables, each table keeps a list of items, and each item keeps a list of ECPM
 * intervals plus a list of platform names. Values enter only through the setters and leave through
 * the getters, which store and hand back the same list references, so callers and this object
 * share those lists. equals and hashCode are value-based and reach down through the nested lists,
 * because ArrayList compares and hashes element by element in order. Every method also times its
 * own body with System.currentTimeMillis and prints only when the elapsed milliseconds exceed a
 * fixed long threshold.
 */
package com.telmeno.core.adcore.ad.data;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the configuration tree; both list fields start null until a setter runs, and the value
 * methods treat null as a distinct state rather than as an empty list.
 */
public class AutoStrategyConfig {
    /**
     * Plain int constants with distinct values (2 and 5); the value methods of this class do not
     * read them, so callers compare them against whatever int they receive.
     */
    public static final int MANUAL_CONFIG = 2;

    public static final int AUTO_CONFIG = 5;

    /**
     * First list of strategy tables; a null list and an empty list are not equal here, since
     * equals only treats null as matching another null.
     */
    private ArrayList<AutoStrategyConfigTables> autoStrategies;

    /**
     * Second list of the same table type, kept apart from the first one; equals and hashCode
     * compare the two lists position by position, so moving a table from one list to the other
     * changes both results.
     */
    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    /**
     * Middle level of the tree: one table groups its items with an id, an int position type and a
     * url. The class is final, so a plain instanceof check in equals keeps the comparison
     * symmetric without a canEqual hook.
     */
    public static final class AutoStrategyConfigTables {
        /**
         * Items of this table in order; ArrayList.equals compares them pairwise through
         * AutoStrategyConfigItem.equals, so the same items in a different order make two tables
         * unequal.
         */
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;

        private String autoStrategyId;

        /**
         * Primitive int, so it defaults to 0 when never set and, unlike the reference fields, can
         * never be null.
         */
        private int adPositionType;

        private String url;

        /**
         * Returns at the first field that differs. The int position type is checked before the
         * item list, so tables with different types are rejected without walking their lists. A
         * null field matches only a null field on the other side.
         */
        @Override
        public boolean equals(final Object o) {
            // The same timing wrapper appears in every method: it reads the wall clock on entry
            // and again just before each return, subtracts the two readings and prints the
            // difference plus a decoded suffix to standard output only when the difference is
            // greater than the long literal. The guard has no effect on the value that is
            // returned.
            long startTime = System.currentTimeMillis();
            if (o == this) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
            if (!(o instanceof AutoStrategyConfigTables)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final AutoStrategyConfigTables other = (AutoStrategyConfigTables) o;
            // Primitive comparison first; a mismatch here ends the method before any list is
            // compared.
            if (this.getAdPositionType() != other.getAdPositionType()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final Object this$adAutoStrategyTables = this.getAdAutoStrategyTables();
            final Object other$adAutoStrategyTables = other.getAdAutoStrategyTables();
            // Null-safe field test: when this side is null the fields differ only if the other
            // side is non-null; otherwise the list's own equals decides, which recurses into each
            // item.
            if (this$adAutoStrategyTables == null ? other$adAutoStrategyTables != null : !this$adAutoStrategyTables.equals(other$adAutoStrategyTables)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final Object this$autoStrategyId = this.getAutoStrategyId();
            final Object other$autoStrategyId = other.getAutoStrategyId();
            if (this$autoStrategyId == null ? other$autoStrategyId != null : !this$autoStrategyId.equals(other$autoStrategyId)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final Object this$url = this.getUrl();
            final Object other$url = other.getUrl();
            if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Reached only after all four fields have matched, so the identity shortcut and this
            // path agree for any object compared with itself.
            return true;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through it changes
         * this table's equals and hashCode results, which breaks lookups if the table is already a
         * key in a hash-based set or map.
         */
        public ArrayList<AutoStrategyConfigItem> getAdAutoStrategyTables() {
            long startTime = System.currentTimeMillis();
            ArrayList<AutoStrategyConfigItem> result = this.adAutoStrategyTables;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public int getAdPositionType() {
            long startTime = System.currentTimeMillis();
            int result = this.adPositionType;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public String getAutoStrategyId() {
            long startTime = System.currentTimeMillis();
            String result = this.autoStrategyId;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public String getUrl() {
            long startTime = System.currentTimeMillis();
            String result = this.url;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Folds the fields in the same order equals checks them, so equal tables always produce
         * equal hashes. Each step multiplies by 59 and adds the next field's hash, and a null
         * field adds 43. For a table with position type 0 and all three references null:
         * 1*59+0=59, 59*59+43=3524, 3524*59+43=207959, 207959*59+43=12269624.
         */
        @Override
        public int hashCode() {
            long startTime = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            // The int field adds its raw value; int overflow on larger values wraps silently,
            // which is harmless for a hash.
            result = result * PRIME + this.getAdPositionType();
            final Object $adAutoStrategyTables = this.getAdAutoStrategyTables();
            // Delegates to ArrayList.hashCode, which in turn calls hashCode on every item, so the
            // whole subtree contributes.
            result = result * PRIME + ($adAutoStrategyTables == null ? 43 : $adAutoStrategyTables.hashCode());
            final Object $autoStrategyId = this.getAutoStrategyId();
            result = result * PRIME + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
            final Object $url = this.getUrl();
            result = result * PRIME + ($url == null ? 43 : $url.hashCode());

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Stores the caller's list reference directly; later changes the caller makes to that list
         * show up in this table.
         */
        public void setAdAutoStrategyTables(final ArrayList<AutoStrategyConfigItem> adAutoStrategyTables) {
            long startTime = System.currentTimeMillis();
            this.adAutoStrategyTables = adAutoStrategyTables;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setAdPositionType(final int adPositionType) {
            long startTime = System.currentTimeMillis();
            this.adPositionType = adPositionType;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setAutoStrategyId(final String autoStrategyId) {
            long startTime = System.currentTimeMillis();
            this.autoStrategyId = autoStrategyId;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setUrl(final String url) {
            long startTime = System.currentTimeMillis();
            this.url = url;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Builds the text from decoded label pieces placed between the field values. String
         * concatenation prints a null field as the text null, and the item list prints through
         * ArrayList.toString, which calls each item's toString in turn.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAdAutoStrategyTables()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAutoStrategyId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAdPositionType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getUrl()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }
    }

    /**
     * Leaf-holding level of the tree: three ints plus the interval list and the platform names.
     * The class is final, so instanceof alone keeps equals symmetric.
     */
    public static final class AutoStrategyConfigItem {
        /**
         * Default 0 when never set; compared and hashed by its raw int value.
         */
        private int abscissa;

        private int bidPriceHigh;

        private int bidPriceLow;

        /**
         * Intervals for this item; ArrayList.equals compares them in order through
         * EcpmInterval.equals.
         */
        private ArrayList<EcpmInterval> autoStrategyDetails;

        /**
         * Declared as the List interface rather than ArrayList, so any List implementation can be
         * stored; equality and hashing then follow that implementation's equals and hashCode.
         */
        private List<String> adPlatforms;

        /**
         * Checks the three ints first, then the interval list and the platform list, returning
         * false at the first difference. Null lists match only null lists, so an item holding an
         * empty list is not equal to one holding null.
         */
        @Override
        public boolean equals(final Object o) {
            long startTime = System.currentTimeMillis();
            if (o == this) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
            if (!(o instanceof AutoStrategyConfigItem)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final AutoStrategyConfigItem other = (AutoStrategyConfigItem) o;
            // The cheaper int fields are tested before either list, so items that differ in a
            // number never reach the list comparison.
            if (this.getAbscissa() != other.getAbscissa()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            if (this.getBidPriceHigh() != other.getBidPriceHigh()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            if (this.getBidPriceLow() != other.getBidPriceLow()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final Object this$autoStrategyDetails = this.getAutoStrategyDetails();
            final Object other$autoStrategyDetails = other.getAutoStrategyDetails();
            // Same null-safe pattern as the other reference fields: when this side is null, only a
            // null other side counts as equal.
            if (this$autoStrategyDetails == null ? other$autoStrategyDetails != null : !this$autoStrategyDetails.equals(other$autoStrategyDetails)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final Object this$adPlatforms = this.getAdPlatforms();
            final Object other$adPlatforms = other.getAdPlatforms();
            // Order-sensitive: the same platform names listed in a different order make the items
            // unequal.
            if (this$adPlatforms == null ? other$adPlatforms != null : !this$adPlatforms.equals(other$adPlatforms)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880308L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

        public int getAbscissa() {
            long startTime = System.currentTimeMillis();
            int result = this.abscissa;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Hands back the stored list reference; mutating it changes this item's equality and hash.
         */
        public List<String> getAdPlatforms() {
            long startTime = System.currentTimeMillis();
            List<String> result = this.adPlatforms;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Returns the live interval list, not a copy; its contents take part in this item's hash
         * and equality.
         */
        public ArrayList<EcpmInterval> getAutoStrategyDetails() {
            long startTime = System.currentTimeMillis();
            ArrayList<EcpmInterval> result = this.autoStrategyDetails;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public int getBidPriceHigh() {
            long startTime = System.currentTimeMillis();
            int result = this.bidPriceHigh;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public int getBidPriceLow() {
            long startTime = System.currentTimeMillis();
            int result = this.bidPriceLow;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Uses the same multiplier 59 and null value 43 as the other levels, and the same field
         * order as equals. For abscissa 1, both prices 0 and both lists null: 59+1=60,
         * 60*59+0=3540, 3540*59+0=208860, 208860*59+43=12322783, 12322783*59+43=727044240.
         */
        @Override
        public int hashCode() {
            long startTime = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            // Ints add their raw values; with large prices the running product overflows and
            // wraps, which keeps equal items at equal hashes.
            result = result * PRIME + this.getAbscissa();
            result = result * PRIME + this.getBidPriceHigh();
            result = result * PRIME + this.getBidPriceLow();
            final Object $autoStrategyDetails = this.getAutoStrategyDetails();
            result = result * PRIME + ($autoStrategyDetails == null ? 43 : $autoStrategyDetails.hashCode());
            final Object $adPlatforms = this.getAdPlatforms();
            result = result * PRIME + ($adPlatforms == null ? 43 : $adPlatforms.hashCode());

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public void setAbscissa(final int abscissa) {
            long startTime = System.currentTimeMillis();
            this.abscissa = abscissa;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Keeps the exact List passed in, so its class and later changes through the caller's
         * reference are what equals and hashCode will see.
         */
        public void setAdPlatforms(final List<String> adPlatforms) {
            long startTime = System.currentTimeMillis();
            this.adPlatforms = adPlatforms;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Stores the reference as given; a null here gives hashCode its 43 and makes equals match
         * only another null list.
         */
        public void setAutoStrategyDetails(final ArrayList<EcpmInterval> autoStrategyDetails) {
            long startTime = System.currentTimeMillis();
            this.autoStrategyDetails = autoStrategyDetails;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setBidPriceHigh(final int bidPriceHigh) {
            long startTime = System.currentTimeMillis();
            this.bidPriceHigh = bidPriceHigh;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setBidPriceLow(final int bidPriceLow) {
            long startTime = System.currentTimeMillis();
            this.bidPriceLow = bidPriceLow;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Joins decoded label pieces with the five field values; null lists render as the text
         * null and non-null lists through their own toString.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAbscissa()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getBidPriceHigh()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getBidPriceLow()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAutoStrategyDetails()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAdPlatforms()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880308L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }
    }

    /**
     * Leaf of the tree: two int gap bounds, a double probability and an int ordinate. Unlike the
     * two nested classes above it is not final, so its equals asks the other object's canEqual to
     * keep the comparison symmetric if a subclass narrows what it accepts.
     */
    public static class EcpmInterval {
        private int ecpmGapHigh;

        private int ecpmGapLow;

        /**
         * A double, so equals compares it with Double.compare instead of == to treat NaN and
         * signed zero consistently with hashCode.
         */
        private double probability;

        private int ordinate; //纵坐标

        /**
         * Reports whether the given object may be equal to an EcpmInterval; equals calls it on the
         * other object, so a subclass that overrides this to demand its own type refuses equality
         * in both directions.
         */
        protected boolean canEqual(final Object other) {
            long startTime = System.currentTimeMillis();

            boolean result = other instanceof EcpmInterval;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Order of checks: identity, type, the other side's canEqual, then the two gaps,
         * probability and ordinate, returning false at the first mismatch. With no reference
         * fields there is no null handling past the type test.
         */
        @Override
        public boolean equals(final Object o) {
            long startTime = System.currentTimeMillis();
            if (o == this) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
            if (!(o instanceof EcpmInterval)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            final EcpmInterval other = (EcpmInterval) o;
            // Asks the other object, not this one, so that a.equals(b) and b.equals(a) both fail
            // when either class rejects the other.
            if (!other.canEqual((Object) this)) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            if (this.getEcpmGapHigh() != other.getEcpmGapHigh()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            if (this.getEcpmGapLow() != other.getEcpmGapLow()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different,
            // matching the bit-pattern hash below; == would get both cases the other way round.
            if (Double.compare(this.getProbability(), other.getProbability()) != 0) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            if (this.getOrdinate() != other.getOrdinate()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698407880309L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

        public int getEcpmGapHigh() {
            long startTime = System.currentTimeMillis();
            int result = this.ecpmGapHigh;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public int getEcpmGapLow() {
            long startTime = System.currentTimeMillis();
            int result = this.ecpmGapLow;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public int getOrdinate() {
            long startTime = System.currentTimeMillis();
            int result = this.ordinate;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Returns the stored double as is; no range check is made here or in the setter, so values
         * outside 0 to 1, NaN and infinity all pass through.
         */
        public double getProbability() {
            long startTime = System.currentTimeMillis();
            double result = this.probability;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        /**
         * Same 59 multiplier as the rest of the file, with no null case since every field is
         * primitive. For gap high 10, gap low 5, probability 0.0 and ordinate 3: 59+10=69,
         * 69*59+5=4076, 4076*59+0=240484, 240484*59+3=14188559.
         */
        @Override
        public int hashCode() {
            long startTime = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getEcpmGapHigh();
            result = result * PRIME + this.getEcpmGapLow();
            // Hashes the double through its raw bits and folds the high 32 bits onto the low 32
            // with XOR, the same scheme Double.hashCode uses. Because the bits of 0.0 and -0.0
            // differ, their hashes can differ too, which agrees with the Double.compare test in
            // equals.
            final long $probability = Double.doubleToLongBits(this.getProbability());
            result = result * PRIME + (int) ($probability ^ ($probability >>> 32));
            result = result * PRIME + this.getOrdinate();

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        public void setEcpmGapHigh(final int ecpmGapHigh) {
            long startTime = System.currentTimeMillis();
            this.ecpmGapHigh = ecpmGapHigh;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setEcpmGapLow(final int ecpmGapLow) {
            long startTime = System.currentTimeMillis();
            this.ecpmGapLow = ecpmGapLow;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public void setOrdinate(final int ordinate) {
            long startTime = System.currentTimeMillis();
            this.ordinate = ordinate;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Accepts any double without validation; the stored value takes part in equals and
         * hashCode exactly as given.
         */
        public void setProbability(final double probability) {
            long startTime = System.currentTimeMillis();
            this.probability = probability;

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Concatenates decoded label pieces around the four values; the double prints through the
         * usual Java double-to-string conversion.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getEcpmGapHigh()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getEcpmGapLow()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getProbability()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getOrdinate()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;

            if(duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }
    }

    /**
     * Outer-level counterpart of the interval's hook: it accepts any AutoStrategyConfig, including
     * subclass instances, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        long startTime = System.currentTimeMillis();

        boolean result = other instanceof AutoStrategyConfig;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }


    /**
     * Identity first, then type and the other side's canEqual, then the two table lists in
     * declaration order. Each list comparison reaches down through tables, items and intervals, so
     * the cost grows with the size of the whole tree.
     */
    @Override
    public boolean equals(final Object o) {
        long startTime = System.currentTimeMillis();
        if (o == this) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (!(o instanceof AutoStrategyConfig)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        final AutoStrategyConfig other = (AutoStrategyConfig) o;
        // Checks the other object's hook so that a subclass narrowing canEqual makes equality fail
        // both ways.
        if (!other.canEqual((Object) this)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        final Object this$autoStrategies = this.getAutoStrategies();
        final Object other$autoStrategies = other.getAutoStrategies();
        // When both lists are null they match; when only one is null they differ; otherwise
        // ArrayList.equals compares the tables pairwise in order.
        if (this$autoStrategies == null ? other$autoStrategies != null : !this$autoStrategies.equals(other$autoStrategies)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        final Object this$autoV2Strategies = this.getAutoV2Strategies();
        final Object other$autoV2Strategies = other.getAutoV2Strategies();
        if (this$autoV2Strategies == null ? other$autoV2Strategies != null : !this$autoV2Strategies.equals(other$autoV2Strategies)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1698407880309L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Returns the live list; changing it afterwards also changes this object's hash, so it should
     * not be changed while the object is a key in a HashMap or HashSet.
     */
    public ArrayList<AutoStrategyConfigTables> getAutoStrategies() {
        long startTime = System.currentTimeMillis();
        ArrayList<AutoStrategyConfigTables> result = this.autoStrategies;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public ArrayList<AutoStrategyConfigTables> getAutoV2Strategies() {
        long startTime = System.currentTimeMillis();
        ArrayList<AutoStrategyConfigTables> result = this.autoV2Strategies;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * Combines only the two table lists, in the same order equals uses, so objects that are equal
     * hash alike. With both lists null: 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis();
        final int PRIME = 59;
        int result = 1;
        final Object $autoStrategies = this.getAutoStrategies();
        // A non-null list contributes ArrayList.hashCode, which hashes every table and, through
        // them, every item and interval.
        result = result * PRIME + ($autoStrategies == null ? 43 : $autoStrategies.hashCode());
        final Object $autoV2Strategies = this.getAutoV2Strategies();
        result = result * PRIME + ($autoV2Strategies == null ? 43 : $autoV2Strategies.hashCode());

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * Assigns the reference without copying; the caller and this object then share the list.
     */
    public void setAutoStrategies(final ArrayList<AutoStrategyConfigTables> autoStrategies) {
        long startTime = System.currentTimeMillis();
        this.autoStrategies = autoStrategies;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same sharing rule as the other setter: later edits through the caller's reference are
     * visible to equals, hashCode and toString here.
     */
    public void setAutoV2Strategies(final ArrayList<AutoStrategyConfigTables> autoV2Strategies) {
        long startTime = System.currentTimeMillis();
        this.autoV2Strategies = autoV2Strategies;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Joins decoded label pieces with both lists; each non-null list prints through
     * ArrayList.toString, which calls each table's toString and so walks the whole tree, while a
     * null list prints as the text null.
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAutoStrategies()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getAutoV2Strategies()
                + StringDecoder.decode(new byte[]{}, new byte[]{});

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if(duration > 1698407880309L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}

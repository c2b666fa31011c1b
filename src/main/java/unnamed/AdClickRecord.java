/*
 * Holds one ad click for Gson mapping: the advertised app's package name and the click time, each
 * under an explicit @SerializedName key, plus a separate source tag. Each accessor reads or writes
 * one field behind the same elapsed-time check. isClickExpired compares the stored click time with
 * the current clock to decide whether three days have passed.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.syvetor.vipgift.StringDecoder;

public class AdClickRecord {
    /**
     * The JSON key equals the field name, so renaming the Java field alone keeps the serialized
     * form stable.
     */
    @SerializedName("adAppPackageName")
    private String adAppPackageName;
    /**
     * Epoch milliseconds; isClickExpired subtracts this from System.currentTimeMillis(), so it
     * must use that same clock and unit.
     */
    @SerializedName("clickTime")
    private long clickTime;  // 记录点击时间

    private String sourceTag;

    public void setAdAppPackageName(String adAppPackageName) {
        long cur = System.currentTimeMillis();
        this.adAppPackageName = adAppPackageName;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

    public long getClickTime() {
        long cur = System.currentTimeMillis();
        long x = clickTime;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    public void setClickTime(long clickTime) {
        long cur = System.currentTimeMillis();
        this.clickTime = clickTime;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

    /**
     * Returns true once at least 259,200,000 ms (3 × 24 × 60 × 60 × 1000) have passed since
     * clickTime. An unset clickTime of 0 counts as expired. A clickTime in the future gives a
     * negative difference, so it does not count as expired.
     */
    public boolean isClickExpired() {
        long cur = System.currentTimeMillis();
        boolean x = System.currentTimeMillis() - clickTime >= 3 * 24 * 60 * 60 * 1000L;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    public String getSourceTag() {
        long cur = System.currentTimeMillis();
        String x = sourceTag;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    public String getAdAppPackageName() {
        long cur = System.currentTimeMillis();
        String x = adAppPackageName;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    public void setSourceTag(String sourceTag) {
        long cur = System.currentTimeMillis();
        this.sourceTag = sourceTag;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

    /**
     * Joins two decoded fragments with the package name, a quote character, clickTime and a
     * closing brace; sourceTag is not part of the result.
     */
    @Override
    public String toString() {
        long cur = System.currentTimeMillis();
        String x = StringDecoder.decode(new byte[]{},
        new byte[]{}) + adAppPackageName + '\'' +
               
        
        StringDecoder.decode(new byte[]{},
        new byte[]{}) +
                clickTime +
                "}";
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880379L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }
}

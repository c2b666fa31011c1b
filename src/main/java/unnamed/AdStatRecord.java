/*
 * Pairs an ad statistics bean with the wall-clock time it was captured and the bean's ad app
 * package name. Records come only from the static create factory. It returns null instead of a
 * record when the bean is null or its package name is empty, so callers must check the result.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdStatRecord {
    private final long timestamp;
    private final String packageName;
    /**
     * The package name field keeps the value read at construction, so a later change to the bean's
     * package name does not show in getPackageName.
     */
    public final StatisticsAdBean bean;

    /**
     * Private so the null and empty-package checks in create cannot be bypassed; the package name
     * read here has already been tested by create.
     */
    private AdStatRecord(StatisticsAdBean bean, long timestamp) {
        this.timestamp = timestamp;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    public static AdStatRecord create(StatisticsAdBean statBean) {
        long start = System.currentTimeMillis();
        if (statBean == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880379L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        String pkgName = statBean.getAdAppPackageName();
        // TextUtils.isEmpty treats both null and an empty string as empty, so either case gives
        // null.
        if (TextUtils.isEmpty(pkgName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880379L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        // The timestamp is milliseconds from System.currentTimeMillis at creation, not a time
        // carried by the bean.
        AdStatRecord result = new AdStatRecord(statBean, System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880379L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    public long getTimestamp() {
        long start = System.currentTimeMillis();
        long result = timestamp;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880379L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    public String getPackageName() {
        long start = System.currentTimeMillis();
        String result = packageName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880379L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

}

/*
 * Orders ValidCache entries by their score so sorting code can rank cached items. compare casts
 * its raw arguments and delegates to compareCaches, which returns 0 at once for the same reference
 * and otherwise hands both scores to the inherited compareScores.
 */
package com.telmeno.core.adcore.ad.cache;

import com.syvetor.vipgift.StringDecoder;

import java.util.Comparator;

public class CacheComparator extends BaseCache implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        long start = System.currentTimeMillis();
        // The Comparator is raw, so any argument that is not a ValidCache fails here with
        // ClassCastException.
        int ret = compareCaches((ValidCache) o1, (ValidCache) o2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880292L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    public int compareCaches(ValidCache o1, ValidCache o2) {
        long start = System.currentTimeMillis();
        double score1 = o1.score;
        double score2 = o2.score;
        // The scores are read before this check, so a null argument still throws even when both
        // references are equal.
        if (o1 == o2) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880292L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }
        int ret = compareScores(score1, score2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880292L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;

    }
}

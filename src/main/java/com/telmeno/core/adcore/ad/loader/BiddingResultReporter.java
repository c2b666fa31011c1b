/*
 * Forwards bidding outcomes for one loader and logs them. reportBiddingWin passes the winner to
 * biddingECPMWin, and reportBiddingLoss passes it to biddingECPMLoss, in both cases only when the
 * loader is in bidding mode; other loaders are only logged with source type, scene ad id and
 * position id. A null loader ends either method after a log line and changes nothing.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;

import unnamed.LogUtil;

// 上报 bidding 竞价的胜出与失败结果
public class BiddingResultReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});;
    private static final String BIDDING_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});;

    /**
     * Package-private. A non-null mLeveLicenseWinner takes precedence over winner_loader, so it is
     * what a bidding loader receives as the winner; winner_loader may stay null if both are null.
     */
    static void reportBiddingWin(AdLoader loader, AdLoader winner_loader, AdLoader mLeveLicenseWinner) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(BiddingResultReporter.TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (loader == null) {
            LogUtil.info(BiddingResultReporter.TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880411l) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        } else if (mLeveLicenseWinner != null) {
            winner_loader = mLeveLicenseWinner;
        }

        // Only bidding loaders are told the result; the else branch just logs the loader's
        // identifiers.
        if (loader.isBiddingMode()) {

            loader.biddingECPMWin(winner_loader);
            LogUtil.info(BiddingResultReporter.TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + loader.getSource().getSourceType()+ StringDecoder.decode(new byte[]{}, new byte[]{})+ loader.getSceneAdId()+ StringDecoder.decode(new byte[]{}, new byte[]{})+
                    loader.getPositionId()+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {

            LogUtil.info(BiddingResultReporter.TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})+ loader.getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{})+ loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880411l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Public entry for losses. A null winner_loader falls back to the loader itself, so
     * biddingECPMLoss is never called with a null winner.
     */
    public static void reportBiddingLoss(AdLoader loader, AdLoader winner_loader) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880411l) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        } else if (winner_loader == null) {
            winner_loader = loader;
        }

        // Non-bidding loaders are only logged and biddingECPMLoss is skipped.
        if (loader.isBiddingMode()) {
            loader.biddingECPMLoss(winner_loader);

            LogUtil.info(BiddingResultReporter.TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {

            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880411l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}

/*
 * Adds server-to-server bidding to a platform loader. onBidSuccess stores the bid's token, price
 * and notice URLs and makes the price the loader's ecpm. It then lets the subclass adjust the
 * price and starts the real request through loadWithoutBidding. When the chain settles the
 * auction, the win and loss overrides record the other side's price, rounded to an int, and call
 * the subclass's notice hooks.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 平台广告源的竞价层：竞价模式下平台子类先取 S2S 价格（onBidSuccess 记下广告标记、价格与胜出/失败通知链接），
 * 再以 loadWithoutBidding 请求广告；竞价结束后由 reportBiddingWin / reportBiddingLoss 发出平台的通知。
 */
public abstract class BaseAdLoader extends AdLoader {
    /** S2S 竞价返回的广告标记（token / adm） */
    protected String s2sToken;
    /** S2S 竞价返回的价格 */
    protected Double s2sBidPrice;
    /** 胜出时的结算价（第二名的价格） */
    protected int winNoticePrice;
    /** 失败时胜出者的价格 */
    protected int lossNoticePrice;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** 失败时胜出的广告源 */
    protected AdLoader winningLoader;
    /** 设备 IP，随竞价请求上报 */
    protected String ip;

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
        // Read once when the loader is built, with IPv4 requested by the true flag.
        this.ip = NetworkUtils.getIPAddress(true);
    }

    /** 不经竞价（或竞价取价之后）请求平台广告 */
    protected abstract void loadWithoutBidding();

    /** 是否支持客户端比价（c2s） */
    protected boolean isSupportC2s() {
        return false;
    }

    /** 竞价方式为服务端竞价（s2s） */
    protected boolean isBiddingModeS2s() {
        // A source that supports client-side comparison is never treated as S2S, even in bidding
        // mode.
        return isBiddingMode() && !isSupportC2s();
    }

    /** 服务端竞价取价成功：记下标记、价格与通知链接，再请求广告 */
    protected void onBidSuccess(String token, double price, String winUrl, String lossUrl) {
        s2sToken = token;
        s2sBidPrice = price;
        winNoticeUrl = winUrl;
        lossNoticeUrl = lossUrl;
        // The price and the success flag are set before applyPriceAdjust and loadWithoutBidding,
        // so the subclass's request already sees them.
        setCurADSourceEcpmPrice(price);
        setBiddingStatusS2sGetPriceSuccess(true);
        applyPriceAdjust();
        loadWithoutBidding();
    }

    /** 取价后对广告标记中的价格做调整（平台子类实现） */
    protected void applyPriceAdjust() {
    }

    /** 竞价取到价格但请求广告时无填充 */
    protected void biddingS2sHadLoadGetNoAD() {
        setBiddingStatusS2sGetPriceSuccess(false);
    }

    /** 竞价胜出通知（平台子类实现） */
    protected void reportBiddingWin() {
    }

    /** 竞价失败通知（平台子类实现） */
    protected void reportBiddingLoss() {
    }

    @Override
    protected void biddingECPMWin(AdLoader secondLoader) {
        super.biddingECPMWin(secondLoader);
        // The settlement price is the runner-up's price rounded, for example 12.6 becomes 13. With
        // no runner-up the loader's own price is used.
        winNoticePrice = (int) Math.round(secondLoader != null ? secondLoader.getEcpmByProperty() : getEcpmByProperty());
        reportBiddingWin();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerLoader) {
        super.biddingECPMLoss(winnerLoader);
        winningLoader = winnerLoader;
        // With no winner the price stays 0 and no loss notice is sent.
        lossNoticePrice = winnerLoader != null ? (int) Math.round(winnerLoader.getEcpmByProperty()) : 0;
        if (winnerLoader != null) {
            reportBiddingLoss();
        }
    }
}

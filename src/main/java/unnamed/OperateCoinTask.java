/*
 * Captures every argument of a coin operation request so that the request can run later as a
 * Runnable on whatever executes it. run passes the stored values, together with the two listeners,
 * to CoinServiceImpl.requestOperateCoinPublic in the constructor's order. All fields are final, so
 * running one instance more than once repeats the same request.
 */
package unnamed;

import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;

/** A coin operation for an ad's reward, with the ad's eCPM and ids, run once the user is logged in. */
final class OperateCoinTask implements Runnable {
    private final CoinServiceImpl service;
    private final String operate;
    private final int coin;
    /**
     * The ad's real eCPM is a boxed Double that can hold null, unlike the primitive trueEcpm.
     */
    private final Double realAdCpm;
    private final String chainId;
    private final double trueEcpm;
    private final String placementId;
    private final String adPositionType;
    private final String sourceId;
    private final String adPosId;
    private final CallBackErrorListener errorListener;
    private final CallBackListener<OperateCoinInfo> listener;

    OperateCoinTask(CoinServiceImpl service, String operate, int coin, Double realAdCpm, String chainId, double trueEcpm,
                    String placementId, String adPositionType, String sourceId, String adPosId,
                    CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener) {
        this.service = service;
        this.operate = operate;
        this.coin = coin;
        this.realAdCpm = realAdCpm;
        this.chainId = chainId;
        this.trueEcpm = trueEcpm;
        this.placementId = placementId;
        this.adPositionType = adPositionType;
        this.sourceId = sourceId;
        this.adPosId = adPosId;
        this.errorListener = errorListener;
        this.listener = listener;
    }

    @Override
    public void run() {
        service.requestOperateCoinPublic(operate, coin, realAdCpm, chainId, trueEcpm, placementId, adPositionType, sourceId,
                adPosId, errorListener, listener);
    }
}

/*
 * Describes the calls the coin features use to read coin settings, balances and histories, change
 * a user's coins, bind WeChat and withdraw. Every method takes a success listener typed by its
 * result and a separate error listener, so results come back through callbacks, not return values.
 * Some answers arrive as beans (CoinConfig, UserCoinInfo, OperateCoinInfo, CommonResp), others as
 * raw JSONArray or JSONObject.
 */
package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** The SDK's coin and withdraw service: coin details, config and balance, coin operations, binding and withdraw. */
public interface CoinService {
    void getCoinDetail(String type, int coin, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener);

    void getCoinConfig(String type, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    void getUserCoinInfo(String type, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    void getJsonArray(String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    /**
     * Unlike operateCoinWithType, this names the operation and carries a chain id beside the ad
     * CPM.
     */
    void operateCoin(String operate, int coin, Double realAdCpm, String chainId, CallBackListener<OperateCoinInfo> listener,
                     CallBackErrorListener errorListener);

    void bindWx(String type, String coin, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);

    /**
     * The login type comes first, and the coin amount is a string here, unlike the int in the
     * operate calls.
     */
    void withdrawByLoginType(int loginType, String type, String coin, CallBackListener<CommonResp> listener,
                             CallBackErrorListener errorListener);

    void withdrawArray(String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void operateCoinWithType(String type, int coin, Double realAdCpm, CallBackListener<OperateCoinInfo> listener,
                             CallBackErrorListener errorListener);

    void getWithdrawList(String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);
}

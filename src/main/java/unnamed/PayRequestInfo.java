package unnamed;

/** The fields of a WeChat Pay order that the server signed, as WxPayUtil puts them into a PayReq. */
public class PayRequestInfo {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

package unnamed;

/** Posted on EventBus when a payment ends: code 0 paid, 1 cancelled, 2 failed, 3 other (see WxPayUtil). */
public class PayResultEvent {
    public int code;
    public String message;
}

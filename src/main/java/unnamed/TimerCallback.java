/*
 * Declares the single per-tick callback, given a millisecond count.
 */
package unnamed;

/**
 * 倒计时的每次回调
 */
public interface TimerCallback {
    void onTick(long millisUntilFinished);
}

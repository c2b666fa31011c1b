package cn.tongdun.android.shell.inter;

/** Stand-in for the Tongdun device fingerprint SDK (cn.tongdun.android): the blackbox callback. */
public interface FMCallback {
    void onEvent(String blackbox);
}

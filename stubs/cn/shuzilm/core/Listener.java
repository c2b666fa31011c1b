package cn.shuzilm.core;

/** Stand-in for the Shuzilm device-ID SDK (cn.shuzilm.core): the query-ID result callback. */
public interface Listener {
    void handler(String queryId);
}

package com.telmeno.core.contentsdk.base;

/** A content fragment that reports its loading and error states to its host. */
public interface ContentLoadingAware {
    void setLoading(ContentStateListener listener);
}

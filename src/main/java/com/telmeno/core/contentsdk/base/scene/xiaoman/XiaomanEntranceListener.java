package com.telmeno.core.contentsdk.base.scene.xiaoman;

import com.android.volley.VolleyError;

/** Hears the Xiaoman scene's entrance made from its scene config, or the request's failure. */
public interface XiaomanEntranceListener {
    void onSuccess(XiaomanEntrance entrance);

    void onError(VolleyError error);
}

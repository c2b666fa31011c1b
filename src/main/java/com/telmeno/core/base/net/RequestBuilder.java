package com.telmeno.core.base.net;

import android.content.Context;

/** {@link NetRequestBuilder} under the name the config client uses. */
public class RequestBuilder extends NetRequestBuilder {

    protected RequestBuilder(Context context) {
        super(context);
    }

    public static RequestBuilder forContext(Context context) {
        return new RequestBuilder(context);
    }
}

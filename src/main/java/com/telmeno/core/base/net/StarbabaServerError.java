package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * The server answered, but with a code other than the one the request expects: the code and the
 * server's message.
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public StarbabaServerError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

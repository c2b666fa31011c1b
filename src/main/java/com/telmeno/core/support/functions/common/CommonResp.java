package com.telmeno.core.support.functions.common;

import com.android.volley.VolleyError;
import com.telmeno.core.base.net.StarbabaServerError;

/** A server answer's code and message. */
public class CommonResp {

    /** code of a failure that is not the server's own (network, parse) */
    public static final int CODE_LOCAL_ERROR = -1;

    private int code;
    private String msg;

    public CommonResp() {
    }

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** the server's code and message for a server error, otherwise {@link #CODE_LOCAL_ERROR} */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof StarbabaServerError) {
            StarbabaServerError serverError = (StarbabaServerError) error;
            return new CommonResp(serverError.getErrorCode(), serverError.getMessage());
        }
        return new CommonResp(CODE_LOCAL_ERROR, error == null ? null : error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * An immutable pair of a failure code and its message, fixed in the constructor and read only
 * through the getters.
 */
package com.syvetor.basis.componentprovider.flags.bean;

/** Why an ad request failed. */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

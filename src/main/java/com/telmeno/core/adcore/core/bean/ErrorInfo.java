/*
 * A mutable pair of error code and message, passed along with ad load and show failures; the code
 * defaults to 0 and the message to null.
 */
package com.telmeno.core.adcore.core.bean;

/**
 * 错误码与错误信息
 */
public class ErrorInfo {
    private int code;
    private String message;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Joins code and message with a colon and prints a null message as null, for example
        // -1:null.
        return code + ":" + message;
    }
}

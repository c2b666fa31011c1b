// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): a load or play error.
package com.sigmob.windad;

public class WindAdError {
    public static final WindAdError ERROR_NO_PLACEMENT_ID = new WindAdError(600100, "placement id is empty");

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindAdError{" + errorCode + ", " + message + "}";
    }
}

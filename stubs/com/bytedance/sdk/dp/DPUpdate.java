// Stand-in for the Pangle content SDK's `com.bytedance.sdk.dp.DPUpdate` (personal recommendation switch), which no registry serves.
package com.bytedance.sdk.dp;

public final class DPUpdate {
    private static boolean sPersonalRec = true;

    private DPUpdate() {
    }

    public static void setPersonalRec(boolean personalRec) {
        sPersonalRec = personalRec;
    }

    public static boolean getPersonRec() {
        return sPersonalRec;
    }
}

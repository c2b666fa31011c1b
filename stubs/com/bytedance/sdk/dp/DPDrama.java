// Stand-in for the Pangle content SDK's drama bean `com.bytedance.sdk.dp.DPDrama`, which no registry serves.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    /** 0: still running, 1: finished. */
    public int status;
    public int total;
    /** The episode to play, from 1. */
    public int index = 1;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", total=" + total + ", index=" + index + "}";
    }
}

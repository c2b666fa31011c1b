package com.syvetor.drama.datacenter;

import unnamed.DramaInfo;

/** One drama of the task's list with its unlock value and tag from the display config. */
public class DramaEntry {
    public DramaInfo drama;
    public int unlockValue;
    public String tagName;
    public String tagStyle;
}

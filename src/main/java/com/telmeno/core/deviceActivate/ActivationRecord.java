package com.telmeno.core.deviceActivate;

/** Whether and when the device was activated. */
public class ActivationRecord {
    public boolean active;
    public long activeTime;
}

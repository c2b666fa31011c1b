package com.syvetor.basis.componentprovider.flags.bean;

/** The loaded ad behind a request: its id, its eCPM and the network's ad object. */
public class ReportInfo {
    public String adId;
    public double ecpm;
    public Object adObject;

    public Object getAdObject() {
        return adObject;
    }

    /** The ad's value, its eCPM. */
    public double getValue() {
        return ecpm;
    }
}

package com.syvetor.basis.componentprovider.flags.bean;

/** A key and its value, naming the content version a tab list is loaded for. */
public class VersionItem {
    public String key;
    public String value;
}

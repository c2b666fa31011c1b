package com.syvetor.basis.componentprovider.storage;

/** The components' saved configuration (JSON in MMKV, see ComponentConfigStore). */
public class ComponentConfig {
    public long currentTime;
    public String recentValues;

}

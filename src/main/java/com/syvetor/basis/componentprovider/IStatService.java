/*
 * An ARouter provider for statistics: it marks an app open, reports activation, and uploads a
 * named event with its JSON properties.
 */
package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/** The statistics component. */
public interface IStatService extends IProvider {
    void openApp();

    void reportActivation();

    void uploadEvent(String eventName, JSONObject properties);
}

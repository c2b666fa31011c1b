package com.telmeno.core.contentsdk.base.info;

import com.telmeno.core.contentsdk.base.ContentListener;

import java.util.List;

/** Hears a news module ready: its fragment provider and the channels it serves. */
public interface ContentResultListener extends ContentListener {
    void onLoaded(FragmentProvider fragmentProvider, List<String> channels);
}

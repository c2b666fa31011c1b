package com.telmeno.core.contentsdk.base.scene.xiaoman;

/** What a Xiaoman scene asks of its screen: to close it, and to show the page's title. */
public interface ExtraFunction {
    void onFinishActivity();

    void onReceivedTitle(String title);
}

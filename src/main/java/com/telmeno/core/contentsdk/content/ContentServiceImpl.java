/*
 * Turns each content request into a fresh ContentLoader. The key taken from the options becomes
 * the slot id, the options are attached, and requestConfig starts the request. Null options give a
 * null slot id here rather than an error. Page and scene creation share one DefaultContentFactory
 * made on first use.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.contentsdk.base.info.ContentInfo;

import unnamed.ConnectionOptions;
import unnamed.ContentFactory;
import unnamed.JuXiangWanLauncher;
import unnamed.Settings2;
import unnamed.XiaomanEntrance2;

final class ContentServiceImpl implements ContentLauncher {

    private ContentFactory factory;

    @Override
    public void preloadInfo(Context context, ContentInfo contentInfo) {
        ContentLoader builder = new ContentLoader(context);
        String key = contentInfo == null ? null : contentInfo.getKey();
        builder.setSlotId(key).setInfo(contentInfo).requestConfig();
    }

    @Override
    public void showInfo(Activity activity, ContentInfo contentInfo) {
        // Identical to preloadInfo: the activity goes in only as a Context and is not set on the
        // loader as in the video and feed paths.
        preloadInfo(activity, contentInfo);
    }

    @Override
    public void showVideo(Activity activity, ConnectionOptions videoOptions) {
        ContentLoader builder = new ContentLoader(activity);
        // For video, the options' name is used as the slot id.
        String key = videoOptions == null ? null : videoOptions.getName();
        builder.setActivity(activity).setSlotId(key).setVideo(videoOptions).requestConfig();
    }

    @Override
    public void showFeed(Activity activity, Settings2 feedOptions) {
        ContentLoader builder = new ContentLoader(activity);
        // For feeds, the options' content string is used as the slot id.
        String key = feedOptions == null ? null : feedOptions.getContent();
        builder.setActivity(activity).setSlotId(key).setFeed(feedOptions).requestConfig();
    }

    @Override
    public XiaomanEntrance2 createPage(String style) {
        // Built on the first page or scene request and reused by both methods afterwards.
        if (factory == null) {
            factory = new DefaultContentFactory();
        }
        return factory.createPage(style);
    }

    @Override
    public JuXiangWanLauncher createScene(String style) {
        if (factory == null) {
            factory = new DefaultContentFactory();
        }
        return factory.createScene(style);
    }
}

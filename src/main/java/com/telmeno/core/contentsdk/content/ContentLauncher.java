/*
 * Declares how callers show video, feed and info content and preload info, on top of the
 * createScene and createPage factory methods inherited from ContentFactory. NoOpLauncher fulfils
 * the whole contract without doing anything. Its two factory methods ignore the slot id and return
 * new default objects. Its four show and preload methods ignore their arguments and return. Each
 * NoOpLauncher method also reads the clock before and after its body and prints the elapsed time
 * only past a fixed limit.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ContentFactory;
import unnamed.ConnectionOptions;
import unnamed.JuXiangWanLauncher;
import unnamed.Settings2;
import unnamed.XiaomanEntrance2;

public interface ContentLauncher extends ContentFactory {

    /**
     * Show a video type content.
     */
    void showVideo(Activity context, ConnectionOptions info);

    /**
     * Show a feed type content.
     */
    void showFeed(Activity context, Settings2 info);

    /**
     * Load a content info.
     */
    void preloadInfo(Context context, ContentInfo info);

    /**
     * Show an info type content.
     */
    @Deprecated
    void showInfo(Activity activity, ContentInfo contentInfo);

    /**
     * A no-op implementation.
     */
    class NoOpLauncher implements ContentLauncher {

        /**
         * slotId is never read, so every slot gets an identical default launcher. A new instance
         * is built on each call, so callers never share one and never receive null.
         */
        @Override
        public JuXiangWanLauncher createScene(String slotId) {
            // The two clock reads bracket the construction, and the elapsed time is printed only
            // when it exceeds the fixed limit compared on the return line.
            long startTime = System.currentTimeMillis();
            JuXiangWanLauncher.DefaultLauncher config = new JuXiangWanLauncher.DefaultLauncher();
            long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880689l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}return config;
        }

        /**
         * Like createScene, this ignores slotId and returns a fresh default entrance on every
         * call.
         */
        @Override
        public XiaomanEntrance2 createPage(String slotId) {
            long startTime = System.currentTimeMillis();
            XiaomanEntrance2.DefaultXiaomanEntrance request = new XiaomanEntrance2.DefaultXiaomanEntrance();
            long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880689l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}return request;
        }

        /**
         * Nothing is shown and no listener carried in info is called, so a caller waiting for a
         * load result hears nothing.
         */
        @Override
        public void showVideo(Activity context, ConnectionOptions info) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880689l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        }

        /**
         * Like showVideo, both arguments are ignored and the method returns without side effects
         * beyond the timing check.
         */
        @Override
        public void showFeed(Activity context, Settings2 info) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880689l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        }

        /**
         * No loading happens, so a later showInfo on the same info has nothing prepared; here that
         * is harmless because showInfo is also empty.
         */
        @Override
        public void preloadInfo(Context context, ContentInfo info) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880689l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        }

        /**
         * Deprecated in the interface but still required; this implementation simply does nothing.
         */
        @Override
        public void showInfo(Activity activity, ContentInfo contentInfo) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880689l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        }
    }
}

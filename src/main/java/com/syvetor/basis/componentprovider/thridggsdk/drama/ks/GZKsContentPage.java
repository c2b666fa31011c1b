package com.syvetor.basis.componentprovider.thridggsdk.drama.ks;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The Kuaishou drama pages as the app sees them (made by the content bridge, com.hh.pangle): a page is a
 * fragment; listeners hear its episodes enter and leave, its video play, and ask whether an episode needs
 * a reward ad first.
 */
public interface GZKsContentPage {

    /** A Kuaishou page, shown through its fragment. */
    interface Page {
        Fragment getFragment();
    }

    /** A page playing a series' episodes. */
    interface ContentPage extends Page {
    }

    /** Hears the episodes a page shows. */
    interface PageCallback {
        void onPageEnter(KsDramaContent content);

        void onPageLeave(KsDramaContent content);

        default void onPagePause(KsDramaContent content) {
        }

        default void onPageResume(KsDramaContent content) {
        }
    }

    /** {@link PageCallback} as the player screen writes it: a paused page is a stopped one. */
    interface PageListener extends PageCallback {
        @Override
        default void onPagePause(KsDramaContent content) {
            onPageStop(content);
        }

        void onPageStop(KsDramaContent content);

        void onPageHide(KsDramaContent content);
    }

    /** Hears an episode's video play. */
    interface VideoCallback {
        void onVideoPlayStart(KsDramaContent content);

        void onVideoPlayPaused(KsDramaContent content);

        void onVideoPlayResume(KsDramaContent content);

        void onVideoPlayCompleted(KsDramaContent content);

        void onVideoPlayError(KsDramaContent content, int code, int extra);
    }

    /** {@link VideoCallback} as the player screen writes it: completed is the end, paused the pause. */
    interface VideoPlayListener extends VideoCallback {
        @Override
        default void onVideoPlayPaused(KsDramaContent content) {
            onVideoPlayPause(content);
        }

        @Override
        default void onVideoPlayCompleted(KsDramaContent content) {
            onVideoPlayEnd(content);
        }

        void onVideoPlayPause(KsDramaContent content);

        void onVideoPlayEnd(KsDramaContent content);
    }

    /** Decides whether an episode needs a reward ad and shows it. */
    interface InteractListener {
        boolean isRewardRequired(KsDramaContent content);

        void showAdIfNeeded(Activity activity, KsDramaContent content, RewardCallback callback);

        /** The answer of the reward ad: the episode may play, or not. */
        interface RewardCallback {
            void onRewardArrived();

            void onRewardFail(int code);
        }
    }

    /** Hears a series picked on a series list page. */
    interface TubeInteractCallback {
        void onTubeClick(KsDramaContentInfo info);
    }

    /** How a series page is made. */
    class PageOptions {
    }

    /** A tab of a series list page. */
    class Tab {
    }

    /** The look of a series list page. */
    class Style {
    }
}

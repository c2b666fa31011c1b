// Stand-in for the Kuaishou content SDK's player page `com.kwad.sdk.api.KsContentPage` (content class only), which
// no registry serves. A plain view that "plays" a series' episodes: page enter and video start for an episode,
// video completed and page leave at its end (after EPISODE_MS), then the next episode. Episodes past the free and
// unlock counts that the project's KSTubeParam handed in come marked locked.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;

public class KsContentPage {
    /**
     * Every episode lasts exactly this long and reports it as its duration, where the SDK uses the
     * length of the video itself.
     */
    static final long EPISODE_MS = 60_000L;

    private static KsContentPage sCurrent;

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** The series data of an episode. */
    public static class TubeData {
        public long authorId;
        public String authorName;
        public long tubeId;
        public String tubeName;
        public int episodeNumber;
        public int totalEpisodeCount;
        public long playCount;
        public String coverUrl;
        public boolean isFinished;
        public boolean isLocked;
        public int freeEpisodeCount;
        public int unlockEpisodeCount;
    }

    /** One episode on the page. */
    public static class ContentItem {
        public String id;
        public int position;
        public long videoDuration;
        public TubeData tubeData;
    }

    private final KSTubeChannelData channel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerFragment fragment = new PlayerFragment();
    private PageListener pageListener;
    private VideoListener videoListener;
    private ContentItem current;
    private boolean playing;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    KsContentPage(KSTubeChannelData channel) {
        this.channel = channel;
        this.fragment.page = this;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    ContentItem item(int episode) {
        ContentItem item = new ContentItem();
        item.id = channel.tubeId + "_" + episode;
        item.position = episode - 1;
        item.videoDuration = EPISODE_MS;
        TubeData data = new TubeData();
        data.authorId = channel.authorId;
        data.authorName = channel.authorName;
        data.tubeId = channel.tubeId;
        data.tubeName = channel.tubeName;
        data.episodeNumber = episode;
        data.totalEpisodeCount = channel.totalEpisodeCount;
        data.playCount = channel.playCount;
        data.coverUrl = channel.coverUrl;
        data.isFinished = channel.isFinished;
        data.freeEpisodeCount = channel.freeEpisodeCount;
        data.unlockEpisodeCount = channel.unlockEpisodeCount;
        data.isLocked = channel.freeEpisodeCount > 0
                && episode > channel.freeEpisodeCount + channel.unlockEpisodeCount;
        item.tubeData = data;
        return item;
    }

    /** Plays an episode (from 1) of the series. */
    public void play(int episode) {
        if (episode < 1 || episode > channel.totalEpisodeCount) {
            return;
        }
        handler.removeCallbacks(end);
        if (current != null && pageListener != null) {
            pageListener.onPageLeave(current);
        }
        sCurrent = this;
        current = item(episode);
        fragment.show(channel.tubeName + " " + episode + "/" + channel.totalEpisodeCount);
        if (pageListener != null) {
            pageListener.onPageEnter(current);
        }
        playing = true;
        if (videoListener != null) {
            videoListener.onVideoPlayStart(current);
        }
        handler.postDelayed(end, EPISODE_MS);
    }

    private void complete() {
        playing = false;
        if (videoListener != null) {
            videoListener.onVideoPlayCompleted(current);
        }
        play(current.tubeData.episodeNumber + 1);
    }

    void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(end);
            if (videoListener != null) {
                videoListener.onVideoPlayPaused(current);
            }
            if (pageListener != null) {
                pageListener.onPagePause(current);
            }
        }
    }

    void resume() {
        if (current == null) {
            play(1);
        } else if (!playing) {
            playing = true;
            if (pageListener != null) {
                pageListener.onPageResume(current);
            }
            if (videoListener != null) {
                videoListener.onVideoPlayResume(current);
            }
            handler.postDelayed(end, EPISODE_MS);
        }
    }

    /** What KsAdSDK.pauseCurrentPlayer() does: pauses the page that plays last. */
    public static void pauseCurrentPlayer() {
        if (sCurrent != null) {
            sCurrent.pause();
        }
    }

    /** What KsAdSDK.resumeCurrentPlayer() does. */
    public static void resumeCurrentPlayer() {
        if (sCurrent != null && sCurrent.current != null) {
            sCurrent.resume();
        }
    }

    /** The page's view: one line telling which episode plays. */
    public static class PlayerFragment extends Fragment {
        KsContentPage page;
        private TextView text;
        private String line = "";

        void show(String line) {
            this.line = line;
            if (text != null) {
                text.setText(line);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            text = new TextView(inflater.getContext());
            text.setText(line);
            return text;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) {
                page.resume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) {
                page.pause();
            }
        }
    }
}

// Stand-in for the Pangle content SDK's drama player widget (made by `createDramaDetail`), which no registry serves.
// A plain view that "plays" an episode: page change, the lock check (isNeedBlock), then play, progress every second
// and completion after EPISODE_MS, then the next episode. A blocked episode is handed to showAdIfNeeded and plays
// once its Callback reports the reward.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class DPDramaDetailWidget implements IDPWidget {
    /**
     * Every episode lasts this fixed minute in this stub, and its progress comes from a timer that
     * ticks every TICK_MS; the Pangle SDK plays real video of its own length.
     */
    static final long EPISODE_MS = 60_000L;
    static final long TICK_MS = 1_000L;

    private final DPDrama drama;
    private final DPDramaDetailConfig config;
    private final Set<Integer> unlocked = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerFragment fragment = new PlayerFragment();
    private int current;
    private long position;
    private boolean playing;
    private boolean blocked;
    private boolean destroyed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    DPDramaDetailWidget(DPDrama drama, DPDramaDetailConfig config) {
        this.drama = drama;
        this.config = config;
        this.current = drama.index;
        this.fragment.widget = this;
    }

    private Map<String, Object> map(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", index);
        map.put("total", drama.total);
        map.put("duration", (int) EPISODE_MS);
        map.put("progress", position);
        // the app reads the episode index under a hidden key, which the string decoder stand-in gives as ""
        map.put("", index);
        return map;
    }

    void play(final int index) {
        if (destroyed || index < 1 || index > drama.total) {
            return;
        }
        handler.removeCallbacks(tick);
        current = index;
        drama.index = index;
        position = 0;
        playing = false;
        blocked = false;
        fragment.show("Episode " + index + " / " + drama.total);
        IDPDramaListener listener = config.listener;
        Map<String, Object> map = map(index);
        if (listener != null) {
            listener.onDPPageChange(index, map);
            if (!unlocked.contains(index) && listener.isNeedBlock(drama, index, map)) {
                blocked = true;
                fragment.show("Episode " + index + " locked");
                listener.showAdIfNeeded(drama, new IDPDramaListener.Callback() {
                    @Override
                    public void onDramaRewardArrived() {
                        unlocked.add(index);
                        if (current == index && blocked) {
                            play(index);
                        }
                    }
                }, map);
                return;
            }
            listener.onDPVideoPlay(map);
        }
        playing = true;
        handler.postDelayed(tick, TICK_MS);
    }

    private void onTick() {
        if (!playing || destroyed) {
            return;
        }
        position = Math.min(position + TICK_MS, EPISODE_MS);
        IDPDramaListener listener = config.listener;
        if (listener != null) {
            listener.onDurationChange(position);
        }
        if (position < EPISODE_MS) {
            handler.postDelayed(tick, TICK_MS);
            return;
        }
        playing = false;
        if (listener != null) {
            listener.onDPVideoCompletion(map(current));
        }
        if (current < drama.total) {
            play(current + 1);
        }
    }

    void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            if (config.listener != null) {
                config.listener.onDPVideoPause(map(current));
            }
        }
    }

    void resume(boolean first) {
        if (first && !playing && !blocked) {
            play(current);
        } else if (!playing && !blocked && !destroyed && position < EPISODE_MS) {
            playing = true;
            if (config.listener != null) {
                config.listener.onDPVideoContinue(map(current));
            }
            handler.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getCurrentDramaIndex() {
        return current;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        play(index);
    }

    @Override
    public void setCurrentPage(int page) {
        play(page);
    }

    @Override
    public void refresh() {
        play(current);
    }

    @Override
    public void backRefresh() {
        resume(false);
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void seekTo(long position) {
        // Only moves the simulated position, which the next tick reports; the Pangle SDK seeks the
        // playing video.
        this.position = Math.max(0, Math.min(position, EPISODE_MS));
    }

    @Override
    public void destroy() {
        destroyed = true;
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** The player's view: one line telling which episode plays. */
    public static class PlayerFragment extends Fragment {
        DPDramaDetailWidget widget;
        private TextView text;
        private String line = "";
        private boolean started;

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
            if (widget != null) {
                widget.resume(!started);
                started = true;
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget != null) {
                widget.pause();
            }
        }
    }
}

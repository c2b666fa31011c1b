package unnamed;

/** Hears the video of a video slot ({@link ConnectionOptions}): start, play, pause, completion, error and page close. */
public interface Listener {
    void onVideoStart();

    void onPlay();

    void onPause();

    void onCompletion();

    void onError(int what, String extra);

    void onPageClose();
}

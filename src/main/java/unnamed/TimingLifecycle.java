package unnamed;

/** A timer that follows the app's foreground: started and stopped, paused and resumed. */
public interface TimingLifecycle {
    void startTiming();

    void stopTiming();

    void onPause();

    void onResume();
}

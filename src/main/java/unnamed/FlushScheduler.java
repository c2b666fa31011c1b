package unnamed;

/** Asked by the statistics cache to flush it soon; the request code says why. */
public interface FlushScheduler {

    void scheduleFlush(int requestCode);
}

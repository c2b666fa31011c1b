package unnamed;

/** Runs work off the main thread, on the app's shared pool (ExecutorHolder). */
public class BackgroundExecutor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public static BackgroundExecutor instance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        ExecutorHolder.getInstance().getExecutorPool().execute(runnable);
    }
}

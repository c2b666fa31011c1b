package com.syvetor.basis.componentprovider;

/** Runs work on the main thread or on the components' worker threads. */
public interface IThreadService {
    /** Runs the task on a worker thread. */
    void execute(Runnable task);

    /** Runs the task on a worker thread. */
    void runOnThreadExecutor(Runnable task);

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    void runOnMainThread(Runnable task);

    /** Posts the task to the main thread. */
    void postToMain(Runnable task);

    /** Posts the task to the main thread. */
    void post(Runnable task);

    /** Runs the task once the components are ready, on the main thread. */
    void runWhenReady(Runnable task);
}

/*
 * Wraps one AdWorker built for a scene request and relays every worker event it forwards first to
 * a single replaceable listener, then to each listener added later. When a load fails, the worker
 * is reloaded up to the retry count from the global callback's config; only after that budget is
 * used up are the global callback and the listeners told of the failure. start and stop both go
 * through AdPreloadManager first and fall back, on the main thread, to a fresh load or a cache
 * reload when it reports false. init should run before any instance is built, because the
 * constructor reads the global config once to set the worker's timeout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {

    /**
     * Created in the constructor; every public method below delegates to it.
     */
    private final AdWorker worker;

    /**
     * Copy-on-write, so dispatch loops iterate a snapshot and a listener added from inside a
     * callback does not break the loop; this class only adds to it.
     */
    private final List<IAdListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Optional primary listener, may be null; setListener replaces it and it is always called
     * before the added listeners.
     */
    private IAdListener2 listener;

    /**
     * Set only by start and stop and read by isRunning; load results and failures do not change
     * it.
     */
    private boolean running = false;

    /**
     * Failure counter for the current start; reset to zero by start and bumped on each failure
     * while a config exists.
     */
    private int retries;

    /**
     * Shared by all instances; the constructor reads its config for the timeout and onAdFailed
     * reads it again on every failure.
     */
    private static AdCallbackAdapter globalCallback;

    /** the host's global callback, told of every ad failure */
    public static void init(AdCallbackAdapter callback) {
        // A later call replaces the callback for all instances, but workers already built keep the
        // timeout chosen when they were constructed.
        globalCallback = callback;
    }

    /**
     * Uses default worker params and no primary listener.
     */
    public AdManager(Context context, @NonNull SceneAdRequest adRequest) {
        this(context, adRequest, new AdWorkerParams(), null);
    }

    public AdManager(Context context, @NonNull SceneAdRequest adRequst, AdWorkerParams adWorkerParams) {
        this(context, adRequst, adWorkerParams, null);
    }

    /**
     * The forwarding listener must exist before the worker because it is handed to the AdWorker
     * constructor.
     */
    public AdManager(Context context, @NonNull SceneAdRequest adRequst, AdWorkerParams adWorkerParams, IAdListener2 iAdListener2) {
        listener = iAdListener2;
        // Forwards worker events to the main listener and to every added listener
        IAdListener2 workerListener = new IAdListener2() {
            @Override
            public void onAdClicked() {
                // Pattern shared by every forwarded event: primary listener first if set, then
                // added listeners in the order they were added.
                if (listener != null) {
                    listener.onAdClicked();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Config is looked up on each failure, so a changed retry count applies to
                // failures that follow.
                SdkConfig config = globalCallback != null ? globalCallback.getConfig() : null;
                // Post-increment compares before counting. With retryCount 2, the first two
                // failures see 0 and 1 and reload; the third sees 2, fails the test and is
                // reported. Without a config, failures are reported at once.
                if (config != null && retries++ < config.retryCount) {
                    // Retrying reuses the same worker, and the return keeps this attempt's failure
                    // hidden from the listeners.
                    worker.load();
                    return;
                }
                if (globalCallback != null) {
                    // The global callback always gets -1 as the code, along with the worker's
                    // message.
                    globalCallback.onAdError(-1, errorMsg);
                }
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdFailed(errorMsg);
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onAdFailed(errorMsg);
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdLoaded();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                if (listener != null) {
                    listener.onAdShowFailed(errorInfo);
                }
                for (IAdListener2 iAdListener : listeners) {
                    iAdListener.onAdShowFailed(errorInfo);
                }
            }

            @Override
            public void onAdShowed() {
                if (listener != null) {
                    listener.onAdShowed();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onAdShowed();
                }
            }

            @Override
            public void onRewardFinish() {
                if (listener != null) {
                    listener.onRewardFinish();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onRewardFinish();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onSkippedVideo();
                }
            }

            @Override
            public void onStimulateSuccess() {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onStimulateSuccess();
                }
            }

            // Not relayed: neither the primary nor the added listeners receive this event.
            @Override
            public void onStimulateFail(ErrorInfo errorInfo) {

            }

            @Override
            public void onVideoFinish() {
                if (listener != null) {
                    listener.onVideoFinish();
                }
                for (IAdListener iAdListener : listeners) {
                    iAdListener.onVideoFinish();
                }
            }

            // Not relayed; extra reward info reaches no listener.
            @Override
            public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardInfo extraReward) {

            }

            // This no-argument overload is not relayed either; only the ErrorInfo form reaches
            // listeners.
            @Override
            public void onAdShowFailed() {

            }
        };

        worker = new AdWorker(context, adRequst, adWorkerParams, workerListener);
        SdkConfig config = globalCallback != null ? globalCallback.getConfig() : null;
        // Config timeout is in seconds and is only applied when positive, e.g. 5 becomes 5000 ms;
        // zero or negative leaves the worker's own timeout.
        if (config != null && config.timeout > 0) {
            worker.setTimeout(config.timeout * 1000L);
        }
    }

    public void start() {

        this.running = true;
        // Each start gets the full retry budget again.
        this.retries = 0;

        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Asks the preload manager first; the worker loads itself only when the manager reports
        // false.
        AdPreloadManager.getInstance().preload(this, new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                if (success) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Posted to the main thread because the result may arrive on another thread.
                    MainThreadRunner.post(worker::load);
                }
            }
        });
    }

    public void stop() {

        // Only the flag is cleared; the preload below still runs, so stop does not stop the
        // worker.
        this.running = false;

        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdPreloadManager.getInstance().preload(this, new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                if (success) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), worker.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // On a false result the worker refreshes its cache instead of doing a full
                    // load.
                    MainThreadRunner.post(worker::reloadCache);
                }
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(IAdListener2 iAdListener2) {
        listener = iAdListener2;
    }

    public void addListener(IAdListener2 iAdListener2) {
        listeners.add(iAdListener2);
    }

    public void trackPrepare() {
        worker.trackMPrepare();
    }

    public void trackGet() {
        worker.trackMGet();
    }

    public AdLoader getLoader() {
        return worker.getSucceedLoader();
    }

    public com.telmeno.core.adcore.ad.data.PositionConfigBean getAdData() {
        return worker.getPositionConfig();
    }

    public void reloadCache() {
        worker.reloadCache();
    }

    /**
     * Loads directly, skipping AdPreloadManager, without touching running or resetting retries.
     */
    public void preload() {
        worker.load();
    }

    /**
     * Destroys the worker; other methods keep delegating to it afterwards.
     */
    public void release() {
        worker.destroy();
    }

    public void pause() {
        worker.pause();
    }

    public void resume() {
        worker.resume();
    }

    public String getTag() {
        return worker.getTag();
    }

    public AdWorkerParams getParams() {
        return worker.getParams();
    }

    /**
     * Shows through the worker on the given activity; loading is not triggered here.
     */
    public void showAd(Activity activity) {
        worker.show(activity);
    }
}

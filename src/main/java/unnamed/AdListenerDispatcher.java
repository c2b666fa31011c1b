/*
 * Fans out each ad event it receives to an optional primary listener first and then to each
 * non-null entry of a caller-supplied list, in list order. Events that exist only on IAdListener2,
 * namely the extra reward and the stimulate failure, reach only targets that implement
 * IAdListener2. Show failures are reconciled across both interfaces: the no-argument form is
 * turned into an ErrorInfo, and the ErrorInfo form falls back to the no-argument call for plain
 * IAdListener targets. The dispatcher itself implements IAdListener2, so it can be nested as a
 * target of another dispatcher.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.util.List;

/**
 * 管理所有消息的派发
 */
public class AdListenerDispatcher implements IAdListener2 {
    /**
     * Receives every event before the list entries; may be null, in which case only the list is
     * notified, and it can be replaced later through setPrimaryListener.
     */
    private IAdListener primaryListener;
    /**
     * Holds the caller's list object itself, not a copy, so entries the caller adds or removes
     * later change who is notified; a null list or null entries are skipped rather than rejected.
     */
    private final List<IAdListener> listeners;

    /**
     * Convenience form with no primary listener, so events go to the list entries only until
     * setPrimaryListener supplies one.
     */
    public AdListenerDispatcher(List<IAdListener> listeners) {
        this(null, listeners);
    }

    public AdListenerDispatcher(IAdListener primaryListener, List<IAdListener> listeners) {
        this.primaryListener = primaryListener;
        this.listeners = listeners;
    }

    /**
     * Swapping the primary listener affects only events dispatched after this call; the list
     * entries are untouched and still notified after whichever primary is current.
     */
    public void setPrimaryListener(IAdListener primaryListener) {
        long startTime = System.currentTimeMillis();
        this.primaryListener = primaryListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        // The primary listener always runs before any list entry, and an exception it throws
        // propagates out of this method, so no list entry is notified for that event.
        if (primaryListener != null) {
            primaryListener.onAdClicked();
        }
        if (listeners != null) {
            // Entries are called in iteration order, and a throwing entry stops the loop, so later
            // entries miss the event; the same holds in every dispatch method below.
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdClosed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdExtraReward(ExtraRewardInfo reward) {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            // A primary listener that implements only IAdListener has no extra-reward callback, so
            // it is skipped without any fallback, unlike the show-failure path.
            if (primaryListener instanceof IAdListener2) {
                ((IAdListener2) primaryListener).onAdExtraReward(reward);
            }
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdExtraReward(reward);
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The message is forwarded unchanged to every target, including a null message.
     */
    @Override
    public void onAdFailed(String errorMsg) {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdFailed(errorMsg);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(errorMsg);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdLoaded() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdLoaded();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed() {
        long startTime = System.currentTimeMillis();
        // Wraps the no-argument failure in an ErrorInfo with code -500 and hands it to the
        // ErrorInfo overload, so IAdListener2 targets receive that object while plain IAdListener
        // targets are called back through their own no-argument method by the overload's fallback.
        ErrorInfo info = new ErrorInfo();
        info.setCode(-500);
        info.setMessage("");
        // This calls this dispatcher's own overload, not the listeners directly; the overload then
        // invokes the targets' no-argument method, never this one, so no recursion occurs. For
        // example, a plain listener receives exactly one onAdShowFailed() call.
        onAdShowFailed(info);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdShowed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reward completion is declared on IAdListener, so every non-null target receives it with no
     * type check.
     */
    @Override
    public void onRewardFinish() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onRewardFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onSkippedVideo();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            // As with the extra reward, only IAdListener2 targets learn of a stimulate failure,
            // while the matching success callback below goes to every target.
            if (primaryListener instanceof IAdListener2) {
                ((IAdListener2) primaryListener).onStimulateFail(errorInfo);
            }
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onStimulateFail(errorInfo);
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unlike onStimulateFail, this success event needs no instanceof check because plain
     * IAdListener targets declare it too.
     */
    @Override
    public void onStimulateSuccess() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onStimulateSuccess();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same ordering as the other events: the primary listener first, then the list entries.
     */
    @Override
    public void onVideoFinish() {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onVideoFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        if (primaryListener != null) {
            // IAdListener2 targets get the detailed ErrorInfo, and plain IAdListener targets still
            // learn of the failure through the no-argument call, so every non-null target is told
            // exactly once.
            if (primaryListener instanceof IAdListener2) {
                ((IAdListener2) primaryListener).onAdShowFailed(errorInfo);
            } else {
                primaryListener.onAdShowFailed();
            }
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    // Each list entry is tested individually, so one list can mix both interface
                    // levels, and each entry receives the richest form it supports.
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    } else {
                        listener.onAdShowFailed();
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880384L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

/*
 * Adapts the ad SDK's UnifiedInterstitialAD, loaded in full-screen mode, to the ad core's
 * reward-video worker contract. loadWithoutBidding creates the SDK object and gives it a listener.
 * That listener forwards SDK events to the shared IAdListener and to the inherited fallback and
 * statistics hooks. doShow, the win and loss notices, destroy and fetchAdvertisersInfo all act
 * later on the same interstitialAd field, so a load has to run before them. The null-guarded
 * methods do nothing until that field is set, while fetchAdvertisersInfo dereferences it directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Reward-video worker whose ad object is the SDK's full-screen interstitial rather than a
 * dedicated reward-video type, so reward and finish signals are derived from the interstitial's
 * video and close callbacks.
 */
public class GdtRewardVideoAdWorker extends GdtRewardVideoLoader {

    /**
     * Set only in loadWithoutBidding and replaced on each load; it stays null if the load bailed
     * out for lack of an Activity, which is why most methods below check it first.
     */
    private UnifiedInterstitialAD interstitialAd;


    /**
     * Passes every argument unchanged to the base loader, which owns the listener, the position
     * id, the scene id and the other fields used below.
     */
    public GdtRewardVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, item, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Translates the inherited mutedConfig into an SDK VideoOption. A value of 0 leaves the SDK
     * defaults alone, 1 mutes both autoplay and the detail page, and any other non-zero value
     * unmutes both. For example, mutedConfig 2 makes both comparisons false and builds an unmuted
     * option.
     */
    private void applyVideoOption() {
        long currentTimeMillis = System.currentTimeMillis();
        // The null check makes the call harmless if it ever runs before the ad object exists;
        // loadWithoutBidding calls it right after construction.
        if (this.interstitialAd != null && this.mutedConfig != 0) {
            this.interstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(this.mutedConfig == 1).setDetailPageMuted(this.mutedConfig == 1).build());
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Entry point for a plain (non-bidding) load. The SDK constructor needs an Activity, so
     * without one the load fails over at once. Otherwise the method builds the listener, creates
     * the ad object, applies the mute option and starts the asynchronous full-screen load.
     */
    @Override
    protected void loadWithoutBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        // getActivity is called again further down; this early check guarantees that the later
        // call, made moments afterwards, is not expected to be null.
        if (getActivity() == null) {
            String message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            LogUtil.info(AD_LOG_TAG, message);
            // Fail-over comes before the failure statistic, so the next source in the chain starts
            // loading even if recording the statistic does something slow.
            this.loadNext();
            this.loadFailStat(message);
            // The toast is shown only in debug mode, so release builds report this failure only
            // through the log and the statistic.
            if (AdCoreConfig.getInstance().isDebugMode()) {
                Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407880236L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // One listener instance handles both load results and display events. Its callbacks reach
        // the worker's state through GdtRewardVideoAdWorker.this, because they run after this
        // method has returned.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            // Successful load: price, request id and the success flag are recorded before
            // adListener.onAdLoaded, so a listener that reacts by bidding or showing already sees
            // them.
            @Override
            public void onADReceive() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The price and its level are read from the SDK only now, because they exist only
                // once an ad has been received; updateEcpmPrice stores them for the inherited
                // bidding logic.
                GdtRewardVideoAdWorker.this.updateEcpmPrice(GdtRewardVideoAdWorker.this.interstitialAd.getECPM(), GdtRewardVideoAdWorker.this.interstitialAd.getECPMLevel());
                // The SDK's extra-info map is handed to the base class, which takes a placement
                // request id from it.
                GdtRewardVideoAdWorker.this.applyPlacementRequestId(GdtRewardVideoAdWorker.this.interstitialAd.getExtraInfo());
                // Marks this worker as loaded for the inherited code; no branch in this file ever
                // resets it to false.
                GdtRewardVideoAdWorker.this.loadSucceed = true;
                if (GdtRewardVideoAdWorker.this.adListener != null) {
                    GdtRewardVideoAdWorker.this.adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful load, so video callbacks
                // from earlier attempts never reach it. Most of its handlers just log;
                // onVideoComplete is the one that notifies the caller.
                GdtRewardVideoAdWorker.this.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (GdtRewardVideoAdWorker.this.adListener != null) {
                            GdtRewardVideoAdWorker.this.adListener.onVideoFinish();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + adError.getErrorCode() : ""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1698407880235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                GdtRewardVideoAdWorker.this.reportBid("", 0, 3);
                LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adError.getErrorMsg());
                GdtRewardVideoAdWorker.this.loadNext();
                GdtRewardVideoAdWorker.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (GdtRewardVideoAdWorker.this.adListener != null) {
                    GdtRewardVideoAdWorker.this.adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtRewardVideoAdWorker.this.adListener != null) {
                    GdtRewardVideoAdWorker.this.adListener.onRewardFinish();
                    GdtRewardVideoAdWorker.this.adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (GdtRewardVideoAdWorker.this.adListener != null) {
                    GdtRewardVideoAdWorker.this.adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880235L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        Activity activity = getActivity();
        // The SDK offers two constructors. Without a server-to-server token the plain one is used;
        // with a token, the five-argument one takes it as its last parameter, with null passed in
        // the slot before it.
        if (TextUtils.isEmpty(this.s2sToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, unifiedInterstitialADListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, unifiedInterstitialADListener
                    , null, this.s2sToken);
        }
        // Must run after construction, because it configures interstitialAd, and before
        // loadFullScreenAD, so the mute settings are in place when the ad is fetched.
        applyVideoOption();
        // Loading is asynchronous; the result arrives later through onADReceive or onNoAD on the
        // listener above.
        this.interstitialAd.loadFullScreenAD();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void notifyBidLoss(String winnerName, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            LogUtil.debug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + winnerName + StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            this.interstitialAd.sendLossNotification(i, 1, winnerName);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.destroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            this.interstitialAd.showFullScreenAD(activity);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject fetchAdvertisersInfo = fetchAdvertisersInfo();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fetchAdvertisersInfo;
    }

    // Walks the SDK's internal object chain by reflection down to the advertiser info JSON.
    protected JSONObject fetchAdvertisersInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Starts from the field on the grandparent class of interstitialAd. Each of the next three
        // steps reads a field on the runtime class of the previous value, and the last reads one
        // from the superclass. Any null link raises NullPointerException, and a non-JSON final
        // value raises ClassCastException, both thrown to the caller.
        Object fieldValue = ReflectUtil.getFieldValue(this.interstitialAd, this.interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Object fieldValue2 = ReflectUtil.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue3 = ReflectUtil.getFieldValue(fieldValue2, fieldValue2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue4 = ReflectUtil.getFieldValue(fieldValue3, fieldValue3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jSONObject = (JSONObject) ReflectUtil.getFieldValue(fieldValue4, fieldValue4.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }


    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void notifyBidWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            this.interstitialAd.sendWinNotification(this.winNoticePrice);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

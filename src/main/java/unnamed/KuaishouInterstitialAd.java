/*
 * Loads one interstitial ad through the Ks SDK load manager, keeps the first ad it returns along
 * with an interaction listener, and later shows that ad on an Activity. loadWithoutBidding calls
 * requestAd through runIfSdkReady. The load callback either passes the slot on with loadNext and
 * records a failure, or stores the ad, attaches a listener that forwards click, show, dismiss and
 * skip events to adListener, and reports onAdLoaded. doShow and getAdvertisersInformation both
 * rely on the ad stored by a successful load. getAdvertisersInformation reads the ad's template by
 * reflection and returns its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Builds on KsBiddingAdLoader, from which it uses createSceneBuilder, runIfSdkReady,
 * applyPlacementRequestId, loadNext, loadFailStat, adListener and mutedConfig.
 */
public class KuaishouInterstitialAd extends KsBiddingAdLoader {

    /**
     * Set only in onInterstitialAdLoad, so it stays null until a load succeeds; doShow checks for
     * that, and getAdvertisersInformation assumes it is set.
     */
    private KsInterstitialAd ksInterstitialAd;

    /**
     * Kept in a field so that doShow can attach the same listener again right before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KuaishouInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, tag);
    }

    /**
     * Sends one interstitial request for the scene from createSceneBuilder. The result arrives
     * later in the callbacks below, so this method returns before any ad is stored.
     */
    private void requestAd() {
		long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
				long startTime = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + code + StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
                // Passes the slot to the next source first, then records the failure with the code
                // and the message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1698407880198L) {
					System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
				}
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
				long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + adList);
                // A null list and an empty list are both handled like an error: fall back, record
                // the failure, and return without touching ksInterstitialAd or the listener.
                if (adList == null || adList.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1698407880198L) {
						System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
					}
                    return;
                }
                // Only the first ad is kept; with three ads returned, index 0 is stored and the
                // other two are dropped.
                ksInterstitialAd = adList.get(0);
                // Hands the ad's media extra info to the base class before any listener hears
                // about the load.
                applyPlacementRequestId(ksInterstitialAd.getMediaExtraInfo());
                // Maps SDK events to the app listener: onAdClicked to onAdClicked, onAdShow to
                // onAdShowed, onPageDismiss to onAdClosed, and onSkippedAd to onSkippedVideo. The
                // video start, end and error events only log.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onAdShow() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onAdClosed() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onPageDismiss() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + code + StringDecoder.decode(new byte[]{},new byte[]{}) + extra);
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onVideoPlayEnd() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onSkippedAd() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }

                    @Override
                    public void onVideoPlayStart() {
						long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
						long elapsed = System.currentTimeMillis() - startTime;
						if (elapsed > 1698407880198L) {
							System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
						}
                    }
                };
                // The listener is attached here and again in doShow, so SDK events are forwarded
                // whichever path reaches the ad.
                ksInterstitialAd.setAdInteractionListener(interactionListener);
                // adListener may be null, so each forward checks it first; the load is reported
                // only after the ad and listener are in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1698407880198L) {
					System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
				}
            }

            @Override
            public void onRequestResult(int adNumber) {
					long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + adNumber);
					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1698407880198L) {
						System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
					}
            }
        });
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
    }

    @Override
    protected void loadWithoutBidding() {
		long startTime = System.currentTimeMillis();
        runIfSdkReady(() -> requestAd());
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
    }

    @Override
    protected void doShow(Activity activity) {
		long startTime = System.currentTimeMillis();
        // Showing before a successful load, or without an Activity, returns quietly with no
        // callback.
        if (ksInterstitialAd == null || activity == null) {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
            return;
        }
        // Starts from the SDK's default play settings, so sound is left alone unless mutedConfig
        // says otherwise.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        ksInterstitialAd.setAdInteractionListener(interactionListener);
        // mutedConfig has three states: 0 keeps the default, 1 passes false and turns sound off,
        // and any other value passes true; for example, 2 gives !(false), which is true.
        if (mutedConfig != 0) {
            videoPlayConfig.setVideoSoundEnable(!(mutedConfig == 1));
        }
        ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
    }

    @Override
    protected AdSourceType getAdSourceType() {
		long startTime = System.currentTimeMillis();
        // Reports this source as the INTERACTION type.
        AdSourceType nima = AdSourceType.INTERACTION;
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
		return nima;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
		long startTime = System.currentTimeMillis();
        //通过反射读取 ksInterstitialAd 的广告模板，取其中第一条广告信息
        Field mAdTemplate = ksInterstitialAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
        // Needed to read the field when it is not public.
        mAdTemplate.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) mAdTemplate.get(ksInterstitialAd);
        AdInfo adInfo = null;
        // A null template or an empty adInfoList makes the method return null instead of an
        // AdInfo.
        if (null != adTemplate && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
		return adInfo;
    }
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1698407880199L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
			}
		return true;
    }
}

/*
 * Loads one Kuaishou native ad through the KsAdSDK load manager when bidding is not used, wraps it
 * for the surrounding ad framework, and renders it on show. loadWithoutBidding hands
 * requestNativeAd to runIfSdkReady. The asynchronous listener then either calls loadNext and
 * records a failure, or stores the first ad, records its request id, builds the inherited
 * nativeAdData and notifies the listener. doShow and getAdvertisersInformation depend on that
 * successful load having set nativeAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouNativeAdWorker extends KsBiddingAdLoader {

    /**
     * Holds the first ad from the latest successful load; it stays null until onNativeAdLoad
     * accepts one.
     */
    private KsNativeAd nativeAd;

    public KuaishouNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem,
            IAdListener adListener, AdWorkerParams params,String adViewTagOfBidding) {
        super(context, adSource, positionItem,  adListener, params,adViewTagOfBidding);
    }

    private void requestNativeAd() {
		long startTime = System.currentTimeMillis();
		// The request is asynchronous: this call returns before either callback runs, so the
		// timing below measures only the dispatch.
		KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				long callbackStart = System.currentTimeMillis();
				LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// On an SDK error, loading moves on through loadNext, and the failure is recorded
				// with the error code joined to the message.
				loadNext();
				loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
				long elapsed = System.currentTimeMillis() - callbackStart;
				if (elapsed > 1698407880195L) {
					System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
				long callbackStart = System.currentTimeMillis();
				// A null list, an empty list and a null first entry are all treated as a failed
				// load, the same path as onError.
				if (adList == null || adList.isEmpty() || adList.get(0) == null) {
					loadNext();
					loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
				} else {
					// Only the first ad is kept; any further entries in the list are ignored.
					nativeAd = adList.get(0);
					// The ad's media extra info is passed on, so the request id is applied before
					// the listener hears of the load.
					applyPlacementRequestId(nativeAd.getMediaExtraInfo());
					nativeAdData = new NativeAdDataWrapper(nativeAd,adListener);
					if (adListener != null) {
						// The listener is optional; with a null listener the wrapped ad is still
						// ready for show.
						adListener.onAdLoaded();
					}

				}
				long elapsed = System.currentTimeMillis() - callbackStart;
				if (elapsed > 1698407880195L) {
					System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}
		});
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1698407880195L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    @Override
    protected void loadWithoutBidding() {
		long startTime = System.currentTimeMillis();
		// The request goes to runIfSdkReady instead of being issued directly, so whether and when
		// it runs is decided there.
		runIfSdkReady(() -> requestNativeAd());
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1698407880195L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    @Override
    protected void doShow(Activity activity) {
		long startTime = System.currentTimeMillis();
		// Rendering relies on state set by a successful load; the activity argument is not used
		// here.
		renderNativeView();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1698407880195L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
		long startTime = System.currentTimeMillis();
		// Throws NullPointerException if called before a successful load, since nativeAd is still
		// null; reflection failures such as a missing field propagate through the declared
		// Throwable.
		Class<?> cl = nativeAd.getClass();
		Field adField = cl.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
		adField.setAccessible(true);
		// The private field is read after setAccessible and cast to AdInfo, so a field of another
		// type fails with ClassCastException.
		AdInfo info = (AdInfo) adField.get(nativeAd);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1698407880195L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return info;
	}

    @Override
    public boolean isSupportCalculateECPM() {
		long startTime = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1698407880195L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		// ECPM calculation is always reported as supported.
		return true;
    }
}

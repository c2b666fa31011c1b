/*
 * Wraps one rewarded-video ad from the bundled video SDK as a loader in the ad pipeline.
 * loadWithoutBidding builds the SDK ad with an anonymous listener and starts the load; the SDK's
 * callbacks then update price and statistics and forward events to adListener. doShow later plays
 * the ad once, and AdActionControl tracks a per-instance monitor key between the show request and
 * the SDK's show or error callback. The load state, the show state and the ad object are shared by
 * the callbacks, the show path and the bid notifications.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励视频处理
 **/
public class RewardVideoAdWorker2 extends GdtRewardVideoLoader {

	/**
	 * Set by the first onADLoad; later load callbacks are ignored, and onError uses it to tell a
	 * show failure (true) from a load failure (false).
	 */
	private boolean adLoaded = false;
	/**
	 * Null until loadWithoutBidding runs, which is why the bid notifications, doShow and isShow
	 * check it before use.
	 */
	private RewardVideoAD rewardVideoAd;
    /**
     * Set once in doShow just before showAD, so a second doShow only logs a warning and isShow
     * reports true even before the SDK marks the ad shown.
     */
    private boolean showStarted = false;

	//广点通视频监控ID
	private String monitorKey;
	/**
	 * Passed with monitorKey to AdActionControl.startMonitor when the show begins.
	 */
	private ArrayList<String> monitorIds;

	public RewardVideoAdWorker2(Context ctx, AdSource configBean, PositionConfigBean.PositionConfigItem loadConfig, IAdListener
			adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(ctx, configBean, loadConfig, adListener, adWorkerParams, sceneAdId);

		// Appending the position type and this object's hashCode gives each worker instance its
		// own key, so the stopMonitor calls in onADShow and onError end only this instance's
		// monitor.
		monitorKey =StringDecoder.decode(new byte[]{},
				new byte[]{}) + loadConfig.getAdPositionType() + hashCode();
		monitorIds = new ArrayList<>();
		monitorIds.add(StringDecoder.decode(new byte[]{},
				new byte[]{}));
		monitorIds.add(StringDecoder.decode(new byte[]{},
				new byte[]{}));
		monitorIds.add(StringDecoder.decode(new byte[]{},
				new byte[]{}));
		monitorIds.add(StringDecoder.decode(new byte[]{},
				new byte[]{}));
	}

	@Override
	protected void loadWithoutBidding() {
		long l = System.currentTimeMillis();
		// The ad is created with s2sToken and the listener, then loadAD starts the request, so
		// every result arrives later through the callbacks below.
		rewardVideoAd = createRewardVideoAd(application, positionId, new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
						new byte[]{}) + positionId);
				// A repeated load callback returns here without updating price or notifying the
				// listener a second time.
				if(adLoaded){
					long time = System.currentTimeMillis() - l;
					if (time > 1698407880237L) {
						System.out.println(time + StringDecoder.decode(new byte[]{},
								new byte[]{}));
					}
					return;
				}
				adLoaded = true;
				// Price and request id are taken from the SDK ad before loadSucceed is set and the
				// listener is told, so anything reacting to onAdLoaded sees them already stored.
				updateEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
				applyPlacementRequestId(rewardVideoAd.getExtraInfo());
				loadSucceed = true;
                if(adListener != null){
					adListener.onAdLoaded();
                }
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onADExpose() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
						new byte[]{}) + positionId);
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onReward(Map<String, Object> map) {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}));
				// Only one entry of the reward map is read, and it is used just for the debug log;
				// the listener gets onStimulateSuccess whatever it holds.
				Object msg = map.get(StringDecoder.decode(new byte[]{},
						new byte[]{}));
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + msg);
				if(adListener != null){
					adListener.onStimulateSuccess();
				}
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onVideoCached() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}));
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onADShow() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
						new byte[]{}) + positionId);
				// Stopping the monitor started in doShow returns a flag, which is stored on the
				// statistics bean as whether the show came with a view.
				boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);//根据key
				mStatisticsAdBean.setIsShowWithView(isShowWithView);
				// The placement request id recorded at load time is checked against
				// AdActionControl, and its result is stored as whether the same resource was
				// shown.
				boolean isClickSame = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{},
						new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
				mStatisticsAdBean.setIsSameResource(isClickSame);
				if(adListener != null){
					adListener.onAdShowed();
				}
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onADClick() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
						new byte[]{}));
				if(adListener != null){
					// The click-sameness flag is only recorded when a listener exists to receive
					// the click.
					mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
					adListener.onAdClicked();
				}
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onVideoComplete() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}));
				if(adListener != null){
					adListener.onVideoFinish();
				}
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onADClose() {
				long l = System.currentTimeMillis();
				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}));
				if(adListener != null){
					// onRewardFinish fires before onAdClosed, and the click-sameness flag is
					// refreshed between them so the close handler sees the current value.
					adListener.onRewardFinish();
					mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
					adListener.onAdClosed();
				}
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}

			@Override
			public void onError(AdError adError) {
				long l = System.currentTimeMillis();
				// These defaults only matter when adError is null; in that case only the log line
				// below runs and neither failure path is taken.
				int errorCode = 500;
				String errorMsg = "";
				if(adError != null){
					errorCode = adError.getErrorCode();
					errorMsg = adError.getErrorMsg();
				}

				LogUtil.debug(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecoder.decode(new byte[]{},
						new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
						new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
						new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
				if(null != adError){
					// After a successful load, an error means the show failed: the show monitor is
					// stopped, a show-failure stat is recorded, and listeners get the code and
					// message.
					if (adLoaded) {
						AdActionControl.getInstance().stopMonitor(monitorKey);
						showFailStat(String.valueOf(adError.getErrorCode()) + StringDecoder.decode(new byte[]{},
								new byte[]{}) + adError.getErrorMsg());
						notifyAdShowFailed(errorCode, errorMsg);
					}else{
						// Before any load, the error is a load failure: a bid report with an empty
						// price and 0 is sent with code 3, the failure is logged as a stat, and
						// loadNext hands over to the next source.
						reportBid("", 0, 3);
						loadFailStat(String.valueOf(adError.getErrorCode()) + StringDecoder.decode(new byte[]{},
								new byte[]{}) + adError.getErrorMsg());
						loadNext();
					}
				}
				long time = System.currentTimeMillis() - l;
				if (time > 1698407880237L) {
					System.out.println(time + StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}
		}, s2sToken);
		rewardVideoAd.loadAD();
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
	}

	@Override
	protected void notifyBidLoss(String price,int reason) {
		long l = System.currentTimeMillis();
		if (rewardVideoAd != null) {
			LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
					new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
					new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
					new byte[]{}) + price + StringDecoder.decode(new byte[]{},
					new byte[]{}) + reason);
			// The SDK loss call takes the reason first, a fixed 1, then the price string; nothing
			// is sent if the ad was never created.
			rewardVideoAd.sendLossNotification(reason, 1, price);
		}
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
    }

	@Override protected void doShow(Activity activity) {
		long l = System.currentTimeMillis();
        // Guards against a second play: either this worker already started a show, or the SDK
        // itself reports the ad as shown.
        if (showStarted) {
			LogUtil.warn(null, StringDecoder.decode(new byte[]{},
					new byte[]{}));
        } else {
			if (rewardVideoAd != null) {
				if (!rewardVideoAd.hasShown()) {
					showStarted = true;
					// The monitor starts before showAD so that onADShow or onError can stop it
					// under the same key.
					AdActionControl.getInstance().startMonitor(monitorKey, monitorIds);
					rewardVideoAd.showAD();
				} else {
					LogUtil.warn(null, StringDecoder.decode(new byte[]{},
							new byte[]{}));
				}
			}
		}
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
	}

	@Override protected Object getAdvertisersInformation() throws Throwable {
		long l = System.currentTimeMillis();
		// Delegates to the reflection walk below, so any exception from it reaches the caller as a
		// Throwable.
		Object obj = getAdvertisersJson();
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
		return obj;
	}

	protected JSONObject getAdvertisersJson() throws Throwable {
		long l = System.currentTimeMillis();
		// Walks the ad SDK's internal objects by reflection down to the advertiser JSON
		Object superClass = ReflectUtil.getFieldValue(rewardVideoAd,
				rewardVideoAd.getClass().getSuperclass().getSuperclass(),
				StringDecoder.decode(new byte[]{},
						new byte[]{}));
		// Each step reads a field from the object found by the step before; a null at any step
		// fails on getClass with a NullPointerException, so this only works on a loaded ad whose
		// internals are filled in.
		Object cellInfo = ReflectUtil.getFieldValue(superClass, superClass.getClass(),
				StringDecoder.decode(new byte[]{},
						new byte[]{}));
		Object aBNInfo = ReflectUtil.getFieldValue(cellInfo, cellInfo.getClass(),
				StringDecoder.decode(new byte[]{},
						new byte[]{}));
		// The last field is read from the superclass of the third object and cast to JSONObject; a
		// field of another type fails with a ClassCastException.
		JSONObject jSONObject = (JSONObject) ReflectUtil.getFieldValue(aBNInfo, aBNInfo.getClass().getSuperclass(),
				StringDecoder.decode(new byte[]{},
						new byte[]{}));
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
		return jSONObject;
	}

	@Override public boolean isShow() {
		long l = System.currentTimeMillis();
		// True once this worker started a show or the SDK reports one, covering shows started
		// outside doShow.
		boolean flag = showStarted || (rewardVideoAd != null && rewardVideoAd.hasShown());
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
		return flag;
	}

	@Override public boolean isSupportCache() {
		long l = System.currentTimeMillis();
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
		// Always true: a loaded ad can be kept and shown later.
		return true;
	}

	@Override public boolean isSupportCalculateECPM() {
		long l = System.currentTimeMillis();
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
		// Always true: the price comes from the SDK's reported eCPM in onADLoad.
		return true;
	}

	@Override
	protected boolean isVideo(){
		long l = System.currentTimeMillis();
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
		// Always true for this loader, marking its ads as video.
		return true;
	}

	@Override
	protected void notifyBidWin() {
		long l = System.currentTimeMillis();
		if (rewardVideoAd != null) {
			// Reports the inherited winNoticePrice to the SDK as the winning price; this does
			// nothing if the ad was never created.
			rewardVideoAd.sendWinNotification(winNoticePrice);
		}
		long time = System.currentTimeMillis() - l;
		if (time > 1698407880237L) {
			System.out.println(time + StringDecoder.decode(new byte[]{},
					new byte[]{}));
		}
	}

}

package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdRequestManager;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据上报统计类 需要内部获取一些信息来组合数据上报
 */
public class AdStatisticsReporter {
	public static void reportAdBasicInfo(StatisticsAdBean mAdInfo) {
		long timeStamp = System.currentTimeMillis();
		JSONObject obj = new JSONObject();
		try {
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					mAdInfo.getAdPosId());
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					mAdInfo.getSessionId());
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					AdConfig
							.getInstance()
							.getAppId());
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					AdCoreConfig
							.getInstance()
							.getChannel());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		putEventData(
				obj,
				mAdInfo);
		getInstance()
				.uploadEvent(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						obj);
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	/**
	 * 上报广告信息
	 */
	public static void reportAdStatistics(StatisticsAdBean mAdInfo, AdBaseInfo baseInfo, int code, String msg) {
		long timeStamp = System.currentTimeMillis();

		if (mAdInfo == null) {
			long cost = System.currentTimeMillis() - timeStamp;
			if(cost > 1698407880439L) {
				System.out.println(
						cost + StringDecoder.decode(
								new byte[]{},
								new byte[]{}));
			}
			return;
		}
		JSONObject obj = new JSONObject();
		try {
			putBeanFields(
					mAdInfo,
					obj);
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					code);
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					msg);
			if (!TextUtils.isEmpty(mAdInfo.getCachePoolStrWhenAdShow())) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getCachePoolStrWhenAdShow());
			}
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getImpressionType());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getImpressionOrder());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getStartRequestTime());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getFinishRequestTime());
			if (mAdInfo.getAdpoolAdposId() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getAdpoolAdposId());

			}

			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getAdImpressionTake());
			if (mAdInfo.getAdPoolCachePlacementEcpm() != -1) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo
								.getAdPoolCachePlacementEcpm());

			}
			long adImpressionTake = mAdInfo.getAdImpressingTake();
			if (adImpressionTake > 0) {
				obj
						.put(
								StringDecoder.decode(
										new byte[]{},
										new byte[]{}),
								adImpressionTake);
			}
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.isUseLocalStg());
			if (!TextUtils.isEmpty(mAdInfo.getFetchLocalStgReason())) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getFetchLocalStgReason());
			}

			if (baseInfo != null) {
				if (!TextUtils.isEmpty(baseInfo.getSourceName())) {
					obj
							.put(
									StringDecoder.decode(
											new byte[]{},
											new byte[]{}),
									baseInfo.getSourceName());
				}
				if (baseInfo.getExtra() != null) {
					obj.put(
							StringDecoder.decode(
									new byte[]{},
									new byte[]{}),
							baseInfo.getExtra());
				}
			}

			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getTodayImpTimes());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getTotalImpTimes());

			if (mAdInfo.getIsShowWithView() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getIsShowWithView());
			}
			if (mAdInfo.getIsSameResource() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getIsSameResource());
			}
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					DeviceInfo
							.isAdbEnabled(AdCoreConfig
									.getContext()));
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					DeviceInfo
							.isMockLocationAllowed(AdCoreConfig
									.getContext()));
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					NetworkUtils2
							.hasLocalNetworkInterface());
			if (mAdInfo.getCachePrice() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getCachePrice());
			}
			
			putEventData(obj,mAdInfo);
			
			putBidInfo(obj, mAdInfo, true);

			if (code == 200) {
				getInstance()
						.uploadEvent(
								StringDecoder
										.decode(
												new byte[]{},
												new byte[]{}),
								obj);
			} else {
				getInstance()
						.uploadEvent(
								StringDecoder
										.decode(
												new byte[]{},
												new byte[]{}),
								obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	
	public static void reportAdAsync(StatisticsAdBean bean,int code,String msg){
		long timeStamp = System.currentTimeMillis();
		HandlerUtils.execute(()->{
			long timeStamp1 = System.currentTimeMillis();
			reportAdError(bean,code,msg);
			long cost1 = System.currentTimeMillis() - timeStamp1;
			if(cost1 > 1698407880439L) {
				System.out.println(
						cost1 + StringDecoder.decode(
								new byte[]{},
								new byte[]{}));
			}
		});
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	private static class InstanceHolder {
		private static final AdStatisticsReporter instance = new AdStatisticsReporter();
	}

	
	public void cacheEvent(String type, JSONObject params) {
		long timeStamp = System.currentTimeMillis();
		try {
			JSONObject payload = buildPayload(type, params);
			AdRequestManager.getInstance(AdCoreConfig.getContext()).sendReport(type, payload);
		} catch (JSONException e) {
		}
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	public void uploadEvent(String type, JSONObject params) {
		long timeStamp = System.currentTimeMillis();
		try {
			JSONObject payload = buildPayload(type, params);
			AdRequestManager.getInstance(AdCoreConfig.getContext()).sendReport(type, payload);

			if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
				ThirdPartyUploader.getInstance().execUpload(AdCoreConfig.getContext(), type, payload);
		} catch (JSONException e) {
		}
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	private AdStatisticsReporter() {
	}
}

/*
 * Builds the ad SDK parameter object on the first getSdk call and returns that same object on
 * every later call. The builder takes the route info's product id, app key, service key and log
 * flags, along with the server environment, fixed constants, the app name, the channel, and ROM
 * and brand details. User id and device info are passed as lambdas rather than values, so they are
 * worked out each time the SDK calls them. buildLogConfigs turns the route info's feature flags
 * into the list of log categories the SDK turns on.
 */
package com.syvetor.syhsdk;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.flags.bean.FeatureFlags;
import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.RomChecker;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.deviceActivate.DeviceActivationManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivationChecker;
import unnamed.AdConfigConstants;
import unnamed.ChannelHelper;
import unnamed.DeviceBrandUtils;

public class AdSdkManager {

    private static class InstanceHolder {
        private static final AdSdkManager instance = new AdSdkManager();
    }

    /**
     * Null until the first getSdk call.
     */
    private AdSdkParams sdkInstance;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return InstanceHolder.instance;
    }

    public AdSdkParams getSdk(@NonNull RouteInfo prjConfig) {
        // Once built, later calls ignore prjConfig, so route info passed after the first call has
        // no effect.
        if (null == sdkInstance) {
            sdkInstance = AdSdkParams.create()
                    .productId(prjConfig.productId)
                    .netMode(NetUtils.isTestServer() ? NetUtils.SERVER_TEST : (NetUtils.isPreServer() ? NetUtils.SERVER_PRE : NetUtils.SERVER_PROD))
                    .Il1I(AdConfigConstants.configValue22)
                    .iIliIli1(AdConfigConstants.configValue27)
                    .l1llll(AdConfigConstants.configValue28)
                    .Iii1Iii(AdConfigConstants.configValue28)
                    .iI11(AdConfigConstants.configValue29)
                    .I1l1l(StringDecoder.decode(
                            new byte[]{}, new byte[]{}))
                    .iiIlll1lIl(AdConfigConstants.configValue43)
                    .channel(ChannelHelper.getChannel(AppContext.getContext()))
                    .lIilIlI1(AdConfigConstants.configValue67)
                    .lIIIiiI(AdConfigConstants.configInt68)
                    .ll1l11l(AdConfigConstants.configInt10)
                    .i1l111II(AppContext.getContext().getResources().getString(R.string.app_name))
                    .i1il1li("")
                    .userId(() -> ComponentManager.Companion.getInstance().getUserProvider().getUserId())
                    .iiIIIiiii(AdConfigConstants.configValue30)
                    .I1IIii(AdConfigConstants.configValue31)
                    .I11ill(AdConfigConstants.configValue11)
                    .deviceInfo(() -> NetUtils.getDeviceInfo(AppContext.getContext(), false, !DeviceActivationManager.getInstance().isAdBlocked()))
                    .iiIIiI1iii(null)
                    .I11i1II(AppContext.getContext().getResources().getString(R.string.app_name))
                    .lilIii(false)
                    .IilI(AdConfigConstants.configValue42)
                    .il1i1li11(AdConfigConstants.configValue49)
                    .i1llI1l(AdConfigConstants.configValue50)
                    .i1IiIllii(AdConfigConstants.configValue51)
                    .I1ilI(AdConfigConstants.configValue52)
                    .l11l1Iil(AdConfigConstants.configValue53)
                    .IIlI1II(AdConfigConstants.configValue54)
                    .ilIllil1li(AdConfigConstants.configValue55)
                    .I1ilI1l(AdConfigConstants.configValue56)
                    .i1il1IlIi(AdConfigConstants.configValue57)
                    .I11Iilil1l(AdConfigConstants.configValue58)
                    .li1IlI(AdConfigConstants.configValue59)
                    .lll11li11(AdConfigConstants.configValue60)
                    .iliII1lii1(AdConfigConstants.configValue61)
                    .lIi11llII(AdConfigConstants.configValue62)
                    .l11ili(AdConfigConstants.configValue38)
                    .I1ilIi11l1(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(
                            new byte[]{}, new byte[]{})))
                    .lI1IlIi1I(AdConfigConstants.configValue63)
                    .l11i(StringDecoder.decode(
                            new byte[]{}, new byte[]{}))
                    .appId(prjConfig.appKey)
                    .i1liiIi(StringDecoder.decode(
                            new byte[]{}, new byte[]{}))
                    .debug(AppDebugUtils.isDebug())
                    .IliII1Ii1l(true)
                    .statisticsClass(AdStatistics.class)
                    .romNotBlocked(RomChecker.isNotBlocked())
                    .whitelistedRom(RomChecker.isWhitelistedRom() ? 1 : 0)
                    .ilIlI11i(0)
                    .romList(RomChecker.getRomList())
                    .activator(new ActivationChecker())
                    .serviceKey(prjConfig.serviceKey)
                    .brandCode(DeviceBrandUtils.getBrandCode(AppContext.getContext()))
                    .alternateBrandCode(DeviceBrandUtils.getAlternateBrandCode())
                    .knownBrands(DeviceBrandUtils.getKnownBrands())
                    .logConfigs(buildLogConfigs(prjConfig.logFlags))
                    .build();
        }
        return sdkInstance;
    }

    /**
     * Null flags give the two defaults AD_LOAD and AD_SOURCE. Otherwise each true flag adds one
     * entry, in the fixed order below. If only the ad-load and push flags are true, the result is
     * [AD_LOAD, PUSH]. If every flag is false, the result is an empty array, not the defaults.
     */
    private LogConfigE[] buildLogConfigs(FeatureFlags flags) {
        if (flags == null) {
            return new LogConfigE[]{LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE};
        }

        List<LogConfigE> logs = new ArrayList<>();

        if (flags.getLogUserTag()) {
            logs.add(LogConfigE.USER_TAG);
        }
        if (flags.getLogAdStatUpload()) {
            logs.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        }
        if (flags.getLogAdStatist()) {
            logs.add(LogConfigE.AD_STATIST_LOG);
        }
        if (flags.getLogAdShowCount()) {
            logs.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        }
        if (flags.getLogAdLoad()) {
            logs.add(LogConfigE.AD_LOAD);
        }
        if (flags.getLogHighEcpm()) {
            logs.add(LogConfigE.HIGH_ECPM);
        }
        if (flags.getLogNetRequest()) {
            logs.add(LogConfigE.NET_REQUEST);
        }
        if (flags.getLogInnerSensorsData()) {
            logs.add(LogConfigE.INNER_SENSORS_DATA);
        }
        if (flags.getLogWindControl()) {
            logs.add(LogConfigE.WIND_CONTROL);
        }
        if (flags.getLogBehavior()) {
            logs.add(LogConfigE.BEHAVIOR);
        }
        if (flags.getLogAdSource()) {
            logs.add(LogConfigE.AD_SOURCE);
        }
        if (flags.getLogPush()) {
            logs.add(LogConfigE.PUSH);
        }
        if (flags.getLogAdLoaderIntercept()) {
            logs.add(LogConfigE.AD_LOADER_INTERCEPT);
        }

        // The zero-length array only supplies the element type; toArray creates a new array of the
        // right size.
        return logs.toArray(new LogConfigE[0]);
    }

}

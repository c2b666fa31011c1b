/*
 * Builder-style subclass of AdCoreConfig.Params: create returns a fresh object, each setter writes
 * one public field and returns this, and build returns that same object unchanged. Because it is a
 * Params, the result can be passed to AdCoreConfig.init. AdSdk.getSdkParams then hands it back
 * after an instanceof check, and returns null when init received a plain Params.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.base.log.LogConfigE;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.Activator;

/** The SDK's params as the host builds them (AdSdkManager): create() starts, the setters fill, build() ends. Values named after their setter have no known reader. */
public class AdSdkParams extends AdCoreConfig.Params {
    /**
     * Every field is public, so it can be set directly without its setter; defaults are 0, false
     * or null.
     */
    public int netMode;
    public String Il1I;
    public String iIliIli1;
    public String l1llll;
    public String Iii1Iii;
    public String iI11;
    public String I1l1l;
    public String iiIlll1lIl;
    public String lIilIlI1;
    public int lIIIiiI;
    public int ll1l11l;
    public String i1l111II;
    public String i1il1li;
    /**
     * Holds the Callable itself and never calls it here, so the value is produced only when a
     * reader invokes it, and any exception it throws reaches that reader.
     */
    public Callable<String> userId;
    public String iiIIIiiii;
    public String I1IIii;
    public String I11ill;
    /**
     * Like userId, this stores a supplier; no JSONObject is built at the time it is set.
     */
    public Callable<JSONObject> deviceInfo;
    public Object iiIIiI1iii;
    public String I11i1II;
    public boolean lilIii;
    public String IilI;
    public String il1i1li11;
    public String i1llI1l;
    public String i1IiIllii;
    public String I1ilI;
    public String l11l1Iil;
    public String IIlI1II;
    public String ilIllil1li;
    public String I1ilI1l;
    public String i1il1IlIi;
    public String I11Iilil1l;
    public String li1IlI;
    public String lll11li11;
    public String iliII1lii1;
    public String lIi11llII;
    public String l11ili;
    public String I1ilIi11l1;
    public String lI1IlIi1I;
    public String l11i;
    public String i1liiIi;
    public boolean IliII1Ii1l;
    public Class<? extends IThirdPartyStatistics> statisticsClass;
    public boolean romNotBlocked;
    public int whitelistedRom;
    public int ilIlI11i;
    /**
     * The lists and the logConfigs array are stored by reference, so later changes the caller
     * makes to them show through.
     */
    public List<String> romList;
    public Activator activator;
    public String serviceKey;
    public String brandCode;
    public String alternateBrandCode;
    public List<String> knownBrands;
    public LogConfigE[] logConfigs;

    /**
     * Always returns a new object with default values; adEnabled stays true because no setter here
     * touches it.
     */
    public static AdSdkParams create() {
        return new AdSdkParams();
    }

    /**
     * Returns this without copying or validating, so setters called after build still change the
     * built object.
     */
    public AdSdkParams build() {
        return this;
    }

    /**
     * productId, channel, appId and debug write inherited Params fields, which AdCoreConfig
     * getters such as getProductId read after init.
     */
    public AdSdkParams productId(String v) { productId = v; return this; }
    public AdSdkParams netMode(int v) { netMode = v; return this; }
    /**
     * Each setter overwrites any earlier value, so calling one twice keeps the last value, and the
     * order of calls to different setters makes no difference.
     */
    public AdSdkParams Il1I(String v) { Il1I = v; return this; }
    public AdSdkParams iIliIli1(String v) { iIliIli1 = v; return this; }
    public AdSdkParams l1llll(String v) { l1llll = v; return this; }
    public AdSdkParams Iii1Iii(String v) { Iii1Iii = v; return this; }
    public AdSdkParams iI11(String v) { iI11 = v; return this; }
    public AdSdkParams I1l1l(String v) { I1l1l = v; return this; }
    public AdSdkParams iiIlll1lIl(String v) { iiIlll1lIl = v; return this; }
    public AdSdkParams channel(String v) { channel = v; return this; }
    public AdSdkParams lIilIlI1(String v) { lIilIlI1 = v; return this; }
    public AdSdkParams lIIIiiI(int v) { lIIIiiI = v; return this; }
    public AdSdkParams ll1l11l(int v) { ll1l11l = v; return this; }
    public AdSdkParams i1l111II(String v) { i1l111II = v; return this; }
    public AdSdkParams i1il1li(String v) { i1il1li = v; return this; }
    public AdSdkParams userId(Callable<String> v) { userId = v; return this; }
    public AdSdkParams iiIIIiiii(String v) { iiIIIiiii = v; return this; }
    public AdSdkParams I1IIii(String v) { I1IIii = v; return this; }
    public AdSdkParams I11ill(String v) { I11ill = v; return this; }
    public AdSdkParams deviceInfo(Callable<JSONObject> v) { deviceInfo = v; return this; }
    public AdSdkParams iiIIiI1iii(Object v) { iiIIiI1iii = v; return this; }
    public AdSdkParams I11i1II(String v) { I11i1II = v; return this; }
    public AdSdkParams lilIii(boolean v) { lilIii = v; return this; }
    public AdSdkParams IilI(String v) { IilI = v; return this; }
    public AdSdkParams il1i1li11(String v) { il1i1li11 = v; return this; }
    public AdSdkParams i1llI1l(String v) { i1llI1l = v; return this; }
    public AdSdkParams i1IiIllii(String v) { i1IiIllii = v; return this; }
    public AdSdkParams I1ilI(String v) { I1ilI = v; return this; }
    public AdSdkParams l11l1Iil(String v) { l11l1Iil = v; return this; }
    public AdSdkParams IIlI1II(String v) { IIlI1II = v; return this; }
    public AdSdkParams ilIllil1li(String v) { ilIllil1li = v; return this; }
    public AdSdkParams I1ilI1l(String v) { I1ilI1l = v; return this; }
    public AdSdkParams i1il1IlIi(String v) { i1il1IlIi = v; return this; }
    public AdSdkParams I11Iilil1l(String v) { I11Iilil1l = v; return this; }
    public AdSdkParams li1IlI(String v) { li1IlI = v; return this; }
    public AdSdkParams lll11li11(String v) { lll11li11 = v; return this; }
    public AdSdkParams iliII1lii1(String v) { iliII1lii1 = v; return this; }
    public AdSdkParams lIi11llII(String v) { lIi11llII = v; return this; }
    public AdSdkParams l11ili(String v) { l11ili = v; return this; }
    public AdSdkParams I1ilIi11l1(String v) { I1ilIi11l1 = v; return this; }
    public AdSdkParams lI1IlIi1I(String v) { lI1IlIi1I = v; return this; }
    public AdSdkParams l11i(String v) { l11i = v; return this; }
    public AdSdkParams appId(String v) { appId = v; return this; }
    public AdSdkParams i1liiIi(String v) { i1liiIi = v; return this; }
    public AdSdkParams debug(boolean v) { debug = v; return this; }
    public AdSdkParams IliII1Ii1l(boolean v) { IliII1Ii1l = v; return this; }
    /**
     * Stores the class object only; nothing here creates an instance of it.
     */
    public AdSdkParams statisticsClass(Class<? extends IThirdPartyStatistics> v) { statisticsClass = v; return this; }
    public AdSdkParams romNotBlocked(boolean v) { romNotBlocked = v; return this; }
    public AdSdkParams whitelistedRom(int v) { whitelistedRom = v; return this; }
    public AdSdkParams ilIlI11i(int v) { ilIlI11i = v; return this; }
    public AdSdkParams romList(List<String> v) { romList = v; return this; }
    public AdSdkParams activator(Activator v) { activator = v; return this; }
    public AdSdkParams serviceKey(String v) { serviceKey = v; return this; }
    public AdSdkParams brandCode(String v) { brandCode = v; return this; }
    public AdSdkParams alternateBrandCode(String v) { alternateBrandCode = v; return this; }
    public AdSdkParams knownBrands(List<String> v) { knownBrands = v; return this; }
    public AdSdkParams logConfigs(LogConfigE[] v) { logConfigs = v; return this; }
}

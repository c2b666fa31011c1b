package com.telmeno.core.adcore.core;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.base.log.LogConfigE;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.Activator;

/** The SDK's params as the host builds them (AdSdkManager): IlI1I1() starts, the setters fill, Iil1liIIi() ends. Values named after their setter have no known reader. */
public class iilIiil extends AdCoreConfig.Params {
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
    public Callable<String> userId;
    public String iiIIIiiii;
    public String I1IIii;
    public String I11ill;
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
    public boolean Iil1l;
    public int illiii1IIl;
    public int ilIlI11i;
    public List<String> I111l;
    public Activator activator;
    public String serviceKey;
    public String iIIlllI1;
    public String iIlI1II1i1;
    public List<String> lIil1;
    public LogConfigE[] logConfigs;

    public static iilIiil IlI1I1() {
        return new iilIiil();
    }

    public iilIiil Iil1liIIi() {
        return this;
    }

    public iilIiil i11iIii1I(String v) { productId = v; return this; }
    public iilIiil ilIIlliIiI(int v) { netMode = v; return this; }
    public iilIiil Il1I(String v) { Il1I = v; return this; }
    public iilIiil iIliIli1(String v) { iIliIli1 = v; return this; }
    public iilIiil l1llll(String v) { l1llll = v; return this; }
    public iilIiil Iii1Iii(String v) { Iii1Iii = v; return this; }
    public iilIiil iI11(String v) { iI11 = v; return this; }
    public iilIiil I1l1l(String v) { I1l1l = v; return this; }
    public iilIiil iiIlll1lIl(String v) { iiIlll1lIl = v; return this; }
    public iilIiil lIIIiIl(String v) { channel = v; return this; }
    public iilIiil lIilIlI1(String v) { lIilIlI1 = v; return this; }
    public iilIiil lIIIiiI(int v) { lIIIiiI = v; return this; }
    public iilIiil ll1l11l(int v) { ll1l11l = v; return this; }
    public iilIiil i1l111II(String v) { i1l111II = v; return this; }
    public iilIiil i1il1li(String v) { i1il1li = v; return this; }
    public iilIiil IlI1I1(Callable<String> v) { userId = v; return this; }
    public iilIiil iiIIIiiii(String v) { iiIIIiiii = v; return this; }
    public iilIiil I1IIii(String v) { I1IIii = v; return this; }
    public iilIiil I11ill(String v) { I11ill = v; return this; }
    public iilIiil l1111Ill1i(Callable<JSONObject> v) { deviceInfo = v; return this; }
    public iilIiil iiIIiI1iii(Object v) { iiIIiI1iii = v; return this; }
    public iilIiil I11i1II(String v) { I11i1II = v; return this; }
    public iilIiil lilIii(boolean v) { lilIii = v; return this; }
    public iilIiil IilI(String v) { IilI = v; return this; }
    public iilIiil il1i1li11(String v) { il1i1li11 = v; return this; }
    public iilIiil i1llI1l(String v) { i1llI1l = v; return this; }
    public iilIiil i1IiIllii(String v) { i1IiIllii = v; return this; }
    public iilIiil I1ilI(String v) { I1ilI = v; return this; }
    public iilIiil l11l1Iil(String v) { l11l1Iil = v; return this; }
    public iilIiil IIlI1II(String v) { IIlI1II = v; return this; }
    public iilIiil ilIllil1li(String v) { ilIllil1li = v; return this; }
    public iilIiil I1ilI1l(String v) { I1ilI1l = v; return this; }
    public iilIiil i1il1IlIi(String v) { i1il1IlIi = v; return this; }
    public iilIiil I11Iilil1l(String v) { I11Iilil1l = v; return this; }
    public iilIiil li1IlI(String v) { li1IlI = v; return this; }
    public iilIiil lll11li11(String v) { lll11li11 = v; return this; }
    public iilIiil iliII1lii1(String v) { iliII1lii1 = v; return this; }
    public iilIiil lIi11llII(String v) { lIi11llII = v; return this; }
    public iilIiil l11ili(String v) { l11ili = v; return this; }
    public iilIiil I1ilIi11l1(String v) { I1ilIi11l1 = v; return this; }
    public iilIiil lI1IlIi1I(String v) { lI1IlIi1I = v; return this; }
    public iilIiil l11i(String v) { l11i = v; return this; }
    public iilIiil IIIl1l(String v) { appId = v; return this; }
    public iilIiil i1liiIi(String v) { i1liiIi = v; return this; }
    public iilIiil l1IIIlliI(boolean v) { debug = v; return this; }
    public iilIiil IliII1Ii1l(boolean v) { IliII1Ii1l = v; return this; }
    public iilIiil IiIl(Class<? extends IThirdPartyStatistics> v) { statisticsClass = v; return this; }
    public iilIiil Iil1l(boolean v) { Iil1l = v; return this; }
    public iilIiil illiii1IIl(int v) { illiii1IIl = v; return this; }
    public iilIiil ilIlI11i(int v) { ilIlI11i = v; return this; }
    public iilIiil I111l(List<String> v) { I111l = v; return this; }
    public iilIiil II1liiI(Activator v) { activator = v; return this; }
    public iilIiil lilll1(String v) { serviceKey = v; return this; }
    public iilIiil iIIlllI1(String v) { iIIlllI1 = v; return this; }
    public iilIiil iIlI1II1i1(String v) { iIlI1II1i1 = v; return this; }
    public iilIiil lIil1(List<String> v) { lIil1 = v; return this; }
    public iilIiil IilI1lll(LogConfigE[] v) { logConfigs = v; return this; }
}

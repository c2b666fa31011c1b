// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the events of a bound native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}

// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the data bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getECPM();

    String getECPMLevel();
}

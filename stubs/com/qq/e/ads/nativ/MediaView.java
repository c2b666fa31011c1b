// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the view a native video plays in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: a banner view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context, String adPlaceId) {
        super(context);
    }
}

// Stand-in for the Pangle content SDK's news detail screen `com.bytedance.sdk.dp.core.act.DPNewsDetailActivity`, which no registry serves.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public class DPNewsDetailActivity extends Activity {
}

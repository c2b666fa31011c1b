// Stand-in for the Pangle content SDK's video play screen `com.bytedance.sdk.dp.core.act.DPDrawPlayActivity`, which no registry serves.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public class DPDrawPlayActivity extends Activity {
}

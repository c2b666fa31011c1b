/*
 * Handles a scheme string that is a JSON object whose type field equals a decoded target value, by
 * opening the activity configured in AdCoreConfig. As a ChainHandler, it reports through canHandle
 * whether it took the scheme.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.json.JSONObject;

public class DeepLinkLauncher extends ChainHandler {
    @Override
    public boolean canHandle(Context context, String scheme) {
        long __apm_start_ts__ = System.currentTimeMillis();
        try {
            // A scheme that is not valid JSON throws here and ends in the catch. A failing
            // startActivity does the same, so both return false.
            JSONObject json = new JSONObject(scheme);
            String type = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(type)) {
                String targetType = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (type.equals(targetType)) {
                    if (AdCoreConfig.getInstance() != null && AdCoreConfig.getInstance().getTargetActivity() != null) {
                        Intent intent = new Intent(context, AdCoreConfig.getInstance().getTargetActivity());
                        // The context may not be an Activity, and Android requires NEW_TASK to
                        // start an activity from such a context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    long __apm_end_ts__ = System.currentTimeMillis();
                    if (__apm_end_ts__ - __apm_start_ts__ > 1698407880512L) {
                        System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Returns true once the type matches, even when AdCoreConfig or its target
                    // activity is missing and nothing was started.
                    return true;
                }
            }
        } catch (Exception e) {

        }
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880512L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}

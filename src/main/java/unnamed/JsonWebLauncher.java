/*
 * Reads a JSON command string and, when its type field matches one expected value and it carries a
 * data object, copies many data fields into an Intent and opens one of two in-app web view
 * activities. The work happens inside canHandle itself, so a true result means the activity was
 * already started. Missing fields fall back to the defaults given to each opt call. A style value
 * of 1 picks the style-one activity, and any other value picks the common one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.launch.LaunchUtils;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.AdPathAppender;

import org.json.JSONObject;

/**
 * 跳转到app内置浏览器
 */
public class JsonWebLauncher extends ChainHandler {


    /**
     * Returns true only after startActivity succeeds. Input that is not valid JSON, has the wrong
     * type, lacks the data object, or throws while launching returns false.
     */
    @Override
    public boolean canHandle(Context context, String url) {
        // The start time is taken once so that both exit paths can measure the elapsed time of the
        // whole attempt.
        long start = System.currentTimeMillis();
        try {
            // The url argument is parsed as JSON text, and a plain URL throws here and ends in the
            // catch block.
            JSONObject jo = new JSONObject(url);
            String type = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject data = jo.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // optString gives an empty string and optJSONObject gives null for missing keys, so
            // all three checks are needed before data is used.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && data != null) {
                // optInt yields 0 when the key is missing, so absent style falls to the else
                // branch.
                int style = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent it = new Intent();
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), style);
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String targetUrl = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), targetUrl);
                // Each optBoolean default (true here, false on others) is what the activity
                // receives when the JSON omits that flag.
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                // title and ad_path are stored as raw extras and are also combined into a
                // SceneAdPath for the derived URL.
                String title = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String ad_path = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ad_path);
                // The appended URL goes under its own extra, while targetUrl stays unchanged under
                // the earlier key.
                String adtimepath = AdPathAppender.appendSceneParams(targetUrl, new SceneAdPath(title, ad_path));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adtimepath);
                // NEW_TASK is required because context may be a non-Activity context, which cannot
                // start an activity without this flag.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This optBoolean has no default, so a missing key gives false.
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                LaunchUtils.putOptStringExtra(it, data);
                // targetUrl is passed again here after the shared helper has copied its extras
                // from data.
                LaunchUtils.putLaunchExtras(it, StringDecoder.decode(new byte[]{}, new byte[]{}), targetUrl);
                // The two false extras are written after all data-driven ones, so if they share a
                // key with an earlier extra, these values win.
                if (style == 1) {
                    it.setClass(context, CommonWebViewStyle1Activity.class);
                    it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } else {
                    String browser = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Any style other than 1, including the default 0, opens
                    // CommonWebViewActivity.
                    it.setClass(context, CommonWebViewActivity.class);
                }
                context.startActivity(it);
                long end = System.currentTimeMillis();
                // Elapsed time is printed only when it passes the fixed threshold, and the check
                // does not change the result.
                if (end - start > 1698407880512L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        } catch (Exception e) {
            // Exceptions from parsing or from startActivity are printed and not rethrown, so
            // control falls through to return false.
            e.printStackTrace();
        }

        // The failure path repeats the same timing check before it reports false.
        long end = System.currentTimeMillis();
        if (end - start > 1698407880512L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}

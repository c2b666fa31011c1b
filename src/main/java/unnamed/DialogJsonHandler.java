/*
 * Reads a JSON command, checks its type field against a fixed value, and on a match shows a dialog
 * from the command's data object. The check and the display both happen in canHandle.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/** Launch-chain step for a dialog command: shows the command's title and text over the top activity. */
public class DialogJsonHandler extends ChainHandler {
    @Override
    public boolean canHandle(Context context, String command) {
        try {
            JSONObject json = new JSONObject(command);
            String type = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
            // An empty or different type, no data object, or no activity to attach to returns
            // false before any dialog is built.
            if (TextUtils.isEmpty(type) || !type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || data == null || activity == null) {
                return false;
            }
            // The OK button has a null listener, so pressing it only dismisses the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle(data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setMessage(data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

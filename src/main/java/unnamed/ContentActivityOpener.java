/*
 * Decides whether a JSON string describes content to open and, if it does, launches
 * ContentActivity with the content's type, id, title and URL as Intent extras. canHandle returns
 * false when the string is not valid JSON, when its type field does not match the expected value,
 * or when the nested parameters fail to parse. Otherwise it returns true, even when the parameters
 * are null or the launch fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.ContentLaunchParams;
import com.telmeno.core.contentsdk.content.ContentActivity;

import org.json.JSONObject;

public final class ContentActivityOpener extends ChainHandler {
    @Override
    public boolean canHandle(Context context, String str) {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        ContentLaunchParams notifyModel;
        try {
            JSONObject optJSONObject = new JSONObject(str);
            // Compares the type field with the expected value; optString supplies an empty string
            // when the field is absent. A mismatch returns false.
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(optJSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
                if (elapsed > 1698407880691L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            // The nested field is itself a JSON string, which fastjson maps onto
            // ContentLaunchParams. Any exception here or in the outer parse is logged and reported
            // as not handled.
            notifyModel = JSON.parseObject(optJSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), ContentLaunchParams.class);
        } catch (Exception e2) {
            ContentSdkLogger.logThrowable(e2);
            long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
            if (elapsed > 1698407880691L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (notifyModel == null) {
            long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
            if (elapsed > 1698407880691L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // A null model still returns true, so the payload counts as handled although nothing
            // is launched.
            return true;
        }
        try {
            Intent intent = new Intent(context, ContentActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), notifyModel.contentType);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), notifyModel.contentId);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), notifyModel.contentTitle);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), notifyModel.contentUrl);
            if (!(context instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                // startActivity is called from a context that is not an Activity, such as an
                // Application or a Service.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Launch errors are only logged; the method still returns true below.
            ContentSdkLogger.logThrowable(e);
        }
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880691L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }
}

/*
 * Recognises a JSON command whose type key matches one decoded value, and handles it by launching
 * the withdraw screen through the ISupportService returned by ServiceLocator.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONObject;

public class WithdrawCommandHandler extends ChainHandler {

    @Override
    public boolean canHandle(Context context, String command) {
        long time = System.currentTimeMillis();
        try {
            // Every failure is caught and printed, including a command that is not valid JSON or
            // an error thrown while launching, so the method then returns false instead of
            // throwing.
            JSONObject json = new JSONObject(command);
            String type = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An absent or empty type skips the comparison, and a different non-empty type also
            // falls through to false.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ServiceLocator.getService(ISupportService.class).launchWithdrawActivity(context);
                    long cost = System.currentTimeMillis() - time;
                    if(cost > 1698407880512L){
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880512L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}

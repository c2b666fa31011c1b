/*
 * Creates the app's progress dialog as an AlertDialog the user cannot cancel, so it stays until
 * code dismisses it. The time taken to build it is printed only when it exceeds a fixed
 * millisecond limit.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.widget.ProgressDialog;

public class ProgressDialogFactory {

    public static AlertDialog createProgressDialog(Context context) {
        long startTime = System.currentTimeMillis();
        AlertDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return progressDialog;
    }
}

/*
 * Copies text to, and reads text from, the Android system clipboard through a ClipboardManager
 * looked up from the passed Context. Both methods time their own work and print the elapsed
 * milliseconds only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public class ClipboardHelper {
    public static void copyToClipboard(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The clip label comes from StringDecoder; only str is the copied content.
        ClipData newPlainText = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        // If the service lookup gives null, the clip is built but never set and the method still
        // returns normally.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(newPlainText);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407881146L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the first clip item's text, or null when there is no manager, no clip, an empty
     * clip, or a first item without text.
     */
    public static String getClipboardText(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (clipboardManager == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 <= 1698407881146L) {
                return null;
            }
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        String charSequence = null;
        // Only item 0 is read; any further items in the clip are ignored.
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            ClipData.Item item = primaryClip.getItemAt(0);
            // 非文本内容（如URI、Intent）没有文字
            if (item != null && item.getText() != null) {
                // getText gives a CharSequence that may carry styling, so toString flattens it to
                // plain text.
                charSequence = item.getText().toString();
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 <= 1698407881146L) {
            return charSequence;
        }
        System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return charSequence;
    }
}

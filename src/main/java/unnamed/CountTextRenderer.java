/*
 * Shows a countdown in the text view held by the parent class by formatting the seconds into its
 * text, and hides the view once the count drops below zero.
 */
package unnamed;

import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

public class CountTextRenderer extends CountdownTextHolder {

    public CountTextRenderer(TextView target) {
        super(target);
    }

    @Override
    public void render(int seconds) {
long __ts__=System.currentTimeMillis();try{
        TextView target = getTextView();
        if (target != null) {
            target.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), seconds));
        }
        // The text is set before this check, so a negative count is still written into the view
        // just before it is hidden.
        if (seconds < 0) {
            ViewVisibility.hideView(target);
        }
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880461L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}
}

/*
 * Declares a content source that is shown as an AndroidX Fragment, adding a listener hook, access
 * to that fragment and a visibility hint on top of ContentSource. The nested NoOpFragmentContent
 * answers each method it overrides with an empty result, so callers can hold a non-null
 * placeholder where real content is absent.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentListener;
import com.telmeno.core.contentsdk.base.ContentSource;
import com.telmeno.core.contentsdk.base.ContentType;

public interface FragmentContent extends ContentSource {
    /**
     * Receives the listener that this content reports to; the no-op version below discards it
     * without storing it.
     */
    void bindListener(ContentListener listener);
    
    Fragment getFragment();
    
    void setUserVisibleHint(boolean isVisibleToUser);

    /**
     * Placeholder implementation with no fields, so it keeps nothing between calls.
     */
    final class NoOpFragmentContent implements FragmentContent {

        @Override
        public ContentType getType() {
            // Always reports UNKNOWN, whatever was bound or hinted before.
            long startTime = System.currentTimeMillis();
            ContentType type = ContentType.UNKNOWN;

            if (System.currentTimeMillis() - startTime > 1698407886598L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));}return type;
        }

        @Override
        public void bindListener(ContentListener listener) {
            long startTime = System.currentTimeMillis();

            if (System.currentTimeMillis() - startTime > 1698407886598L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));}}

        @Override
        public Fragment getFragment() {
            long startTime = System.currentTimeMillis();
// A fresh empty Fragment is built on every call, so two calls never return the same instance; a
// caller that attaches it should keep the one it got.
Fragment fragment = new Fragment();

            if (System.currentTimeMillis() - startTime > 1698407886598L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));}return fragment;
        }

        /**
         * Nothing to free here, since no listener or fragment is kept.
         */
        @Override
        public void onDestroy() {
            long startTime = System.currentTimeMillis();

            if (System.currentTimeMillis() - startTime > 1698407886598L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));}}

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            long startTime = System.currentTimeMillis();

            if (System.currentTimeMillis() - startTime > 1698407886598L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}}
    }
}

/*
 * Declares a content source that registers a listener under a string key and returns a Fragment
 * for a key. It also nests an implementation whose methods do nothing.
 */
package com.telmeno.core.contentsdk.base.info;

import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSource;
import com.telmeno.core.contentsdk.base.ContentType;

public interface FragmentProvider extends ContentSource{
    void registerFragment(String key, ContentLoadListener listener);
    Fragment getFragment(String key);
    /**
     * Reports ContentType.UNKNOWN and ignores registrations and destroy. Keys have no effect, and
     * getFragment never returns null.
     */
    final class FragmentProviderStub implements FragmentProvider{
        @Override
        public ContentType getType() {long startTime = System.currentTimeMillis();try{return ContentType.UNKNOWN;} finally {long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}}
        }

        /**
         * The listener is dropped, so it is never invoked.
         */
        @Override
        public void registerFragment(String key, ContentLoadListener listener) {long startTime = System.currentTimeMillis();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        /**
         * Builds a fresh Fragment on every call, so two calls with the same key return different
         * instances.
         */
        @Override
        public Fragment getFragment(String key) {long startTime = System.currentTimeMillis();try{return new Fragment();} finally {long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}}
        }

        @Override
        public void onDestroy() {long startTime = System.currentTimeMillis();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }
    }
}

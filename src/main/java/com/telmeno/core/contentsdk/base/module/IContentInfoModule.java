/*
 * Declares a module that both loads content info and turns it into a FragmentProvider, and nests
 * the fallback used when no real implementation can be loaded. The fallback keeps callers working
 * without a real module: createInfo hands back a fresh FragmentProviderStub rather than null,
 * while load loads nothing and only raises an error through ContentSdkLogger's toast-and-log path.
 */
package com.telmeno.core.contentsdk.base.module;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.info.FragmentProvider;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.IContentLoader;

public interface IContentInfoModule extends IBaseModule, IContentLoader{
    FragmentProvider createInfo(final Context context, final ContentInfo contentInfo, final ContentConfig contentConfig);
    final class DefaultContentInfoModule extends DefaultBaseModule implements IContentInfoModule  {


        @Override
        public FragmentProvider createInfo(Context context, ContentInfo contentInfo, ContentConfig contentConfig) {
            long start = System.currentTimeMillis();
            // A new stub is built on each call; the context, info and config arguments are not
            // read.
            FragmentProvider.FragmentProviderStub  tmp =  new FragmentProvider.FragmentProviderStub();
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886583L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return tmp;
        }

        @Override
        public void load(Context context, ContentInfo contentInfo, ContentConfig contentConfig) {
            long start = System.currentTimeMillis();
            ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis();
            if (end - start > 1000000 +1698406886583L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

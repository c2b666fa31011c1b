/*
 * Service interface that joins ApplicationProvider and InternalMessage. It also nests
 * InternalMessageImpl, an implementation that does no real work: it reports that there is no new
 * message and ignores requests to open messages.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.function.InternalMessage;
import com.telmeno.core.base.services.function.common.CallBackListener;

import unnamed.ApplicationProvider;
import unnamed.LogUtil;

@Keep
public interface IInternalMessageService extends ApplicationProvider,InternalMessage {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    final class InternalMessageImpl implements InternalMessage {
        private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * Logs a warning each time this implementation is constructed.
         */
        public InternalMessageImpl() {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void hasNewMessage(CallBackListener<Boolean> callBackListener) {
            long startTime = System.currentTimeMillis();
            // A null listener is ignored. Otherwise the listener is answered at once with false,
            // on the caller's thread.
            if (null != callBackListener) {
                callBackListener.onSuccess(false);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880927L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void launchInternalMessage(Context activity) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880927L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

/*
 * Exposes the internal-message feature through two service interfaces and forwards each call to
 * one InternalMessagePresenter. init(Application) creates that presenter. hasNewMessage and
 * launchInternalMessage use the presenter without a null check, so they throw NullPointerException
 * if called before init(Application) has run.
 */
package com.telmeno.core.support.functions.InternalMessage;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.syvetor.basis.componentprovider.IMessageService;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IInternalMessageService;
import com.telmeno.core.base.services.function.common.CallBackListener;

import unnamed.BaseApplicationHolder;

@Keep
public class InternalMessageService extends BaseApplicationHolder implements IInternalMessageService, IMessageService {

    private InternalMessagePresenter internalMessagePresenter;

    @Override
    public void init(Application app) {
        long startTime = System.currentTimeMillis();
        super.init(app);
        // Each call to init(Application) replaces the presenter, which drops any cached message
        // status.
        internalMessagePresenter = new InternalMessagePresenter();
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** the message component starts in the consented start (initialize), not when the hub finds it */
    @Override
    public void init(Context context) {
    }

    @Override
    public void initialize() {
        // The startup work lives in init(Application), since init(Context) does nothing.
        init(AppContext.get());
    }

    @Override
    public void hasNewMessage(CallBackListener<Boolean> callback) {
        long startTime = System.currentTimeMillis();
        // The callback is invoked either synchronously from the presenter's same-day cache or
        // later from the network reply.
        internalMessagePresenter.hasNewMessage(callback);
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void launchInternalMessage(Context context) {
        long startTime = System.currentTimeMillis();
        internalMessagePresenter.launchInternalMessage(context);
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

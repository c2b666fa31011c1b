/*
 * Base presenter that holds a view and the application context, can register itself with the
 * default EventBus, runs work through HandlerUtils and tears its state down in destroy. Subclasses
 * supply initView, initData and onRelease. The constructor and destroy both ask
 * shouldRegisterEventBus, so registering and unregistering stay paired as long as that method
 * gives the same answer both times.
 */
package com.telmeno.core.base;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.HandlerUtils;

public abstract class BasePresenter<T extends RequestConfig> {
    protected T view;
    protected Context appContext;

    /**
     * Returns false here, so the EventBus register and unregister calls are skipped unless a
     * subclass overrides this.
     */
    protected boolean shouldRegisterEventBus() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880880L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }


    /**
     * Set to true by destroy; after that, view and appContext are null, so subclass code should
     * check this flag first.
     */
    protected boolean isDestroyed;





    public BasePresenter(Context context, T view){
        this.view = new WeakReference<>(view).get();
        // Only the application context is kept, so an Activity passed in as context is not held by
        // the presenter.
        this.appContext = context.getApplicationContext();
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected void runTask(Runnable runnable){
        long startTime = System.currentTimeMillis();
        HandlerUtils.execute(runnable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880880L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    public void destroy(){
        long startTime = System.currentTimeMillis();
        // References are cleared before onRelease runs, so onRelease implementations cannot use
        // view or appContext.
        isDestroyed = true;
        view = null;
        appContext = null;
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        onRelease();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880880L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected abstract void onRelease();
}

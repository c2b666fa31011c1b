/*
 * Base for network request controllers that tie their cleanup to an activity's lifecycle. The
 * constructor resolves the context to an activity and, when it is a ComponentActivity, registers
 * the controller as a lifecycle observer. An ON_DESTROY event then calls destroy, which
 * unregisters the observer and drops the reference before running the superclass cleanup.
 * Subclasses build requests with newContentRequest and attach parsers with parse.
 */
package com.telmeno.core.contentsdk.base.network;

import android.app.Activity;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

import org.json.JSONObject;

import unnamed.ContextActivityUtils;

abstract class BaseContentNetworkController extends BaseRequest implements LifecycleEventObserver {

    private Lifecycle mLifecycle;

    protected BaseContentNetworkController(Context context) {
        super(context);
        Activity activity = ContextActivityUtils.getActivity(context);
        // A context that doesn't resolve to a ComponentActivity, such as an application context,
        // leaves mLifecycle null; no automatic destroy happens then, so the owner has to call
        // destroy itself.
        if (activity instanceof ComponentActivity) {
            mLifecycle = ((ComponentActivity) activity).getLifecycle();
            mLifecycle.addObserver(this);
        }
    }

    @CallSuper
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        // The null check lets a second destroy call, for example an explicit one after ON_DESTROY,
        // skip the observer removal, while super.destroy still runs on each call.
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
        super.destroy();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected RequestBuilder2 newContentRequest() {
        long start = System.currentTimeMillis();
        // The builder is created from mContext, which comes from BaseRequest and not from any
        // field declared here.
        RequestBuilder2 builder = RequestBuilder2.create(mContext);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        long start = System.currentTimeMillis();
        // Only ON_DESTROY matters here; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The type parameter ties the parser's output type to the request's result type.
     */
    protected <T> void parse(ContentJsonRequest<T> request, ContentParser<T, JSONObject> parser) {
        long start = System.currentTimeMillis();
        request.setParser(parser);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

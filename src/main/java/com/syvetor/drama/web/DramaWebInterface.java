/*
 * Exposes native operations to the page in a bridged web view, each called by name from script
 * with a JSON message and, for some, a completion handler. onCreate stores the web view and
 * request delegate; the UI-related calls read these later and do nothing useful before it runs.
 * Results go back as JSON strings through the handler, often after an asynchronous data-center
 * lookup. Other calls post EventBus events or change the navigation bar colour, and each of these
 * reacts only when a message field equals one of the decoded constant strings.
 */
package com.syvetor.drama.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.web.WebInterface;
import com.syvetor.basis.componentprovider.web.RequestDelegate;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.a.ACompareLoadCenter;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import unnamed.DramaHomeEventHandler;
import unnamed.DramaMainEventHandler;
import unnamed.DramaPlayActivityEventHandler;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Keep
public class DramaWebInterface implements WebInterface {
    /**
     * Both fields are set only in onCreate. Until then controlMainTabMask returns early and
     * videoDisableTouchArea hands nothing to the delegate.
     */
    private DWebView dWebView;
    private RequestDelegate injectJSContainer;

    /**
     * 控制主页标签遮罩及底部导航栏颜色
     */
    @JavascriptInterface
    public void controlMainTabMask(JSONObject msg) {
        // A null message or a web view not yet bound returns with no effect.
        if (msg == null) {
            return;
        }
        if (dWebView == null) {
            return;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(msg.toString()));
        ThreadUtils.runOnUiThread(() -> {
            String currentUrl = dWebView.getOriginalUrl();
            String tabColor = msg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String tabUrl = msg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If the page omits these fields, the show delay defaults to 0 ms and the change delay
            // to 250 ms.
            long showDelayMills = msg.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            long changeDelayMills = msg.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 250);
            // The page is identified by exact equality of the web view's original URL with a
            // route. The list and search routes post a main-screen event, the detail route
            // recolours the navigation bar, and any other URL does nothing.
            if (DramaRouterPath.INSTANCE.getListRoute().equals(currentUrl) || DramaRouterPath.INSTANCE.getSearchRoute().equals(currentUrl)) {
                if (!TextUtils.isEmpty(tabColor)) {
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                                // The event carries true or false depending on which of two
                                // decoded colour values matched. It also carries the tab URL, the
                                // change delay and the current URL. Any other colour posts
                                // nothing.
                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tabColor)) {
                                    EventBus.getDefault().post(new DramaMainEventHandler(true, tabUrl, changeDelayMills, currentUrl));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tabColor)) {
                                    EventBus.getDefault().post(new DramaMainEventHandler(false, tabUrl, changeDelayMills, currentUrl));
                                }
                            }, showDelayMills);
                }
            } else if (DramaRouterPath.INSTANCE.getDetailRoute().equals(currentUrl)) {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    // The play screen is left alone, so only other top activities get a black or
                    // white navigation bar.
                    if (topActivity != null && !(topActivity instanceof DramaPlayActivity)) {
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tabColor)) {
                            BarUtils.setNavBarColor(topActivity, ContextCompat.getColor(topActivity, R.color.color_000000));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tabColor)) {
                            BarUtils.setNavBarColor(topActivity, ContextCompat.getColor(topActivity, R.color.color_ffffff));
                        }
                    }
                }, showDelayMills);
            }
        });
    }

    @JavascriptInterface
    public void dramaHistory(JSONObject msg, final CompletionHandler callback) {
        DataCenter.Companion.getInstance().requestDramaListHistory(new Function1<List<? extends DramaProgress>, Unit>() {
            @Override
            public Unit invoke(List<? extends DramaProgress> dramaProgresses) {
                callback.complete(JSON.toJSONString(dramaProgresses));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void floatWindowStateChange(JSONObject msg) {
        if (msg == null) {
            return;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(msg.toString()));
        String state = msg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(state)) {
            DramaCommonWebView.Companion.getInstance().updateFloatWindowState(state);
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
                EventBus.getDefault().post(new DramaHomeEventHandler());
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
                EventBus.getDefault().post(new DramaPlayActivityEventHandler());
            }
        }
    }

    @JavascriptInterface
    public void isMemberUser(JSONObject msg, final CompletionHandler callback) {
        DataCenter.Companion.getInstance().isMemberUser(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                callback.complete(JSON.toJSONString(aBoolean));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void lsA(JSONObject msg, CompletionHandler callback) {
        Activity activity = ActivityUtils.getTopActivity();
        final JSONObject result = new JSONObject();
        // With no top activity, code 1 is sent straight away and no load request is made.
        if (activity == null) {
            try {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                callback.complete(result.toString());
            } catch (JSONException ignore) {
            }
            return;
        }

        final ACompareLoadCenter.LoadRequest loadRequest = new ACompareLoadCenter.LoadRequest();
        loadRequest.setActivity(activity);

        String replaceUrl = msg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A replaceUrl equal to a decoded constant selects a fixed pair of decoded URLs. Otherwise
        // the URLs are parsed from a JSON array string.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(replaceUrl)) {
            List<String> urls = new ArrayList<>();
            urls.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            urls.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadRequest.setUrls(urls);
        } else {
            try {
                List<String> urls = JSON.parseArray(msg.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), String.class);
                // A parse failure, a null result or an empty array leaves the request without URLs
                // rather than failing the call.
                if (urls != null && !urls.isEmpty()) {
                    loadRequest.setUrls(urls);
                }
            } catch (Exception ignore) {
            }
        }

        // Each outcome maps to a code: ready 3, skipped 4, failure 5, not found 6, cancel 7,
        // timeout 8, closed 9, success 10, error 2 and loaded 1. Loaded shares code 1 with the
        // no-activity reply.
        loadRequest.setListener(new RequestCallback() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
                // After reporting the loaded state, the request is started and then unregistered
                // from the load center.
                ACompareLoadCenter.Companion.getInstance().start(loadRequest);
                ACompareLoadCenter.Companion.getInstance().unregister(loadRequest);
            }

            @Override
            public void onNotFound() {
                super.onNotFound();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onClosed() {
                super.onClosed();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onSkipped() {
                super.onSkipped();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onReady() {
                super.onReady();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }

            @Override
            public void onFailure(com.syvetor.basis.componentprovider.flags.bean.ErrorInfo error) {
                super.onFailure(error);
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                    callback.complete(result.toString());
                } catch (JSONException ignore) {
                }
            }
        });

        // Registered only after the activity, URLs and listener are set, so callbacks find a
        // complete request.
        ACompareLoadCenter.Companion.getInstance().register(loadRequest);
    }

    @JavascriptInterface
    public void memberUserWhetherItWorks(JSONObject msg, final CompletionHandler callback) {
        DataCenter.Companion.getInstance().checkMember(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                callback.complete(JSON.toJSONString(aBoolean));
                return null;
            }
        });
    }

    @Override
    public void onCreate(DWebView webView, RequestDelegate delegate) {
        this.dWebView = webView;
        this.injectJSContainer = delegate;
    }

    @Override
    public void onDestroy(DWebView webView) {
    }

    @JavascriptInterface
    public void videoDisableTouchArea(JSONObject msg) {
        if (msg == null) {
            return;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(msg.toString()));
        // The area list is parsed on the calling bridge thread. Only the hand-off to the delegate
        // runs on the UI thread.
        List<DisableTouchAreaBean> disableTouchAreaBeanList = JSON.parseArray(msg.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), DisableTouchAreaBean.class);
        ThreadUtils.runOnUiThread(() -> {
            // Only a delegate that also implements WebViewCallback receives the areas. With any
            // other delegate, or none, the parsed list is dropped.
            if (injectJSContainer instanceof WebViewCallback) {
                ((WebViewCallback) injectJSContainer).setTouchDisableAreas(disableTouchAreaBeanList);
            }
        });
    }

}

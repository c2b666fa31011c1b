/*
 * Opens the content page for position "pos" and checks that the Baidu news fragment appears and
 * lists plain rows. A shadow of JsonContentRequest answers every send with the fixed CONFIG by
 * building an OkHttp response and handing it to the request's own parseResponse, so no network is
 * used. A Color shadow lets empty colour strings through as grey. The test then feeds seven proxy
 * content items to the fragment and counts the list adapter's rows.
 */
package com.telmeno.core.contentsdk.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.baidu.ContentBaiduInfoFragment;
import com.telmeno.core.contentsdk.baidu.ContentBaiduInfoLoadView;
import com.telmeno.core.contentsdk.base.info.ContentItem;
import com.telmeno.core.contentsdk.base.info.InfoType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The content page screen asks the content server (here the test) for the slot's config and,
 * for Baidu news, opens the Baidu news list; rows come without ads while no ad position is configured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContentPageTest.ShadowContentServer.class, ContentPageTest.ShadowHiddenColor.class},
        instrumentedPackages = "com.telmeno.core.contentsdk.base.network")
public class ContentPageTest {
    /** The slot's config: a news slot on Baidu (its type and platform names are hidden, "" here). */
    private static final String CONFIG = "{\"\":{\"type\":\"\",\"platform\":\"\",\"contentPosId\":\"pos\"}}";

    /** The content server and the way to it: each content request is answered with the slot's config. */
    @Implements(className = "com.telmeno.core.contentsdk.base.network.JsonContentRequest", isInAndroidSdk = false)
    public static class ShadowContentServer {
        /**
         * The JsonContentRequest instance being sent, whose private parseResponse receives the
         * built answer.
         */
        @RealObject
        Object request;

        @Implementation
        protected void send() {
            // OkHttp's Response.Builder needs request, protocol, code and message before build, so
            // all are set even though only the body is read.
            Response answer = new Response.Builder().request(new Request.Builder().url("http://content.test/").build())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), CONFIG)).build();
            ReflectionHelpers.callInstanceMethod(request, "parseResponse", ReflectionHelpers.ClassParameter.from(Response.class, answer));
        }
    }

    /** Hidden colours decode to "" with the decoder stand-in, which Android's parser refuses: they answer grey. */
    @Implements(Color.class)
    public static class ShadowHiddenColor {
        @Implementation
        protected static int parseColor(String color) {
            // Empty strings return grey; any other string goes to the real parseColor through the
            // reflector, so real colours still parse and bad ones still throw.
            return color.isEmpty() ? Color.GRAY : reflector(ColorReflector.class).parseColor(color);
        }
    }

    // @Direct makes the call reach Color's own parseColor instead of this shadow again, which
    // would otherwise recurse without end.
    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String color);
    }

    @Test
    public void contentPageOpensBaiduNewsList() {
        // The ad core is initialised first, before the activity that creates the fragment is
        // built.
        AdCoreConfig.init(RuntimeEnvironment.getApplication(), new AdCoreConfig.Params(), new AdCallbackHandler());
        // The extra carries "pos", the same contentPosId the served CONFIG names.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("", "pos");
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        // Draining the looper lets the answered config request finish and the fragment transaction
        // commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_sdk_content_layout_content);
        assertTrue(fragment instanceof ContentBaiduInfoFragment);

        List<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each proxy answers any method by its return type: "news" for String, an empty list,
            // InfoType.INFO, zero or false for primitives, else null.
            items.add((ContentItem) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ContentItem.class},
                    (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        return type == String.class ? "news" : type == List.class ? Collections.emptyList()
                                : type == InfoType.class ? InfoType.INFO : type == int.class ? 0
                                : type == long.class ? 0L : type == boolean.class ? false : null;
                    }));
        }
        ((ContentBaiduInfoFragment) fragment).onLoadedContent("pos", items);
        ContentBaiduInfoLoadView view = fragment.requireView().findViewById(R.id.content_sdk_content_layout);
        ListAdapter rows = view.getListView().getAdapter();
        // ListView wraps its adapter when headers or footers are added; unwrapping leaves only the
        // content rows to count.
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        // Seven items in and seven rows out: no ad rows were inserted among them.
        assertEquals(7, rows.getCount());
    }
}

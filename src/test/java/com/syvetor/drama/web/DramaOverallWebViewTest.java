/*
 * Builds a DramaOverallWebView and uses reflection to pull the DramaWebInterface registered on its
 * inner DWebView under the empty namespace. It then calls videoDisableTouchArea with one 50 by 50
 * rectangle at the origin. After the main looper runs, a down event inside that rectangle leaves
 * the private touchEnabled flag true, and one far outside sets it false.
 */
package com.syvetor.drama.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import com.syvetor.basis.utils.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** The floating web layer hands its page the drama JS bridge; the page's touch areas then decide where it takes touches. */
@RunWith(RobolectricTestRunner.class)
public class DramaOverallWebViewTest {

    @Test
    public void pageSetsTheLayersTouchAreasThroughTheBridge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity.getApplication());
        DramaOverallWebView layer = new DramaOverallWebView(activity);
        // javaScriptNamespaceInterfaces is DWebView's private map from namespace to bridge object,
        // read here by reflection.
        Field objects = wendu.dsbridge.DWebView.class.getDeclaredField("javaScriptNamespaceInterfaces");
        objects.setAccessible(true);
        DramaWebInterface bridge = (DramaWebInterface) ((Map<?, ?>) objects.get(layer.getWebView())).get("");

        // the area's key is a hidden string, "" here
        bridge.videoDisableTouchArea(new JSONObject("{'':'[{x:0,y:0,w:50,h:50}]'}"));
        // Idles the main looper so that work posted by the bridge call runs before the touches are
        // dispatched.
        shadowOf(Looper.getMainLooper()).idle();

        Field enabled = DramaOverallWebView.class.getDeclaredField("touchEnabled");
        enabled.setAccessible(true);
        // The point (10,10) lies inside the rectangle spanning 0 to 50 on each axis; (5000,5000)
        // below lies far outside it.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue((Boolean) enabled.get(layer));
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        assertFalse((Boolean) enabled.get(layer));
    }
}

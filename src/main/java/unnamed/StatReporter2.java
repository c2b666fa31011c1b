/*
 * Singleton that forwards statistics events to a caching network controller unless an attached
 * filter accepts them. Accepted events are only logged and dropped. Attaching a filter also
 * registers an activity lifecycle callback that counts started activities and flushes the
 * controller's cache each time the count falls to zero or below, so buffered events go out when
 * the app leaves the foreground.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.support.EventFilter;

import org.json.JSONObject;

/**
 * 事件分发上报类
 */
public final class StatReporter2 implements EventReporter {

    /**
     * All reporting and flushing is delegated to this controller; it is built once from the
     * context given to the first getInstance call.
     */
    private final EventReporter netController;

    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully constructed instance.
     */
    private volatile static StatReporter2 instance;

    /**
     * Null until attachFilter is called; while null, every event is reported.
     */
    private EventFilter filter;

    private StatReporter2(Context context) {
        netController = new StatCacheNetController(context);
    }

    /**
     * Double-checked locking: only the first call's context is used, and later calls return the
     * same instance whatever context they pass.
     */
    public static StatReporter2 getInstance(Context context) {
long __ts__=System.currentTimeMillis();try{
        if (instance == null) {
            synchronized (StatReporter2.class) {
                if (instance == null) {
                    instance = new StatReporter2(context);
}
}
}
return instance;}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    @Override
    public void flush() {
long __ts__=System.currentTimeMillis();try{
        netController.flush();
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    /**
     * Sets the filter for reported events and flushes the cache whenever the app goes to the background.
     */
    public void attachFilter(EventFilter filter) {
long __ts__=System.currentTimeMillis();try{
        this.filter = filter;
        // Each call registers another callback; two calls mean two counters and two flushes per
        // background transition.
        ServiceLocator.getService(IModuleSceneAdService.class).getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    // Counts from 0 at registration, so activities already started before then are
                    // never added; stopping one of them takes the count below zero, which still
                    // triggers a flush.
                    private int startedActivities = 0;


                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
long __ts__=System.currentTimeMillis();try{

                    }
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    @Override
                    public void onActivityStarted(Activity activity) {
long __ts__=System.currentTimeMillis();try{
                        startedActivities += 1;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    @Override
                    public void onActivityResumed(Activity activity) {
long __ts__=System.currentTimeMillis();try{

                    }
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    @Override
                    public void onActivityPaused(Activity activity) {
long __ts__=System.currentTimeMillis();try{

                    }
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    @Override
                    public void onActivityStopped(Activity activity) {
long __ts__=System.currentTimeMillis();try{
                        // Decrement first so the check sees the count after this activity has
                        // stopped.
                        startedActivities -= 1;
                        flushIfInBackground();
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
long __ts__=System.currentTimeMillis();try{

                    }
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    @Override
                    public void onActivityDestroyed(Activity activity) {
long __ts__=System.currentTimeMillis();try{

                    }
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

                    private void flushIfInBackground() {
long __ts__=System.currentTimeMillis();try{
                        // Any value above zero means some activity is still visible; for example
                        // going 2 to 1 returns here, while 1 to 0 flushes.
                        if (startedActivities > 0) {
return;
                        }
                        // no started activity left: the app is in the background
                        StatReporter2.this.flush();
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}
                });
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    @Override
    public void report(String eventName, JSONObject param) {
long __ts__=System.currentTimeMillis();try{
        // accept returning true means the event is blocked: it skips the controller and is only
        // logged with its name.
        if (filter == null || !filter.accept(eventName, param)) {
            netController.report(eventName, param);
        } else {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880863L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}
}

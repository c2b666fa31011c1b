/*
 * Supplies EventBus with precomputed subscriber metadata for the main activity and the splash
 * screen, so their handler methods can be found from a lookup table instead of by scanning. A
 * static initializer fills one class-keyed map when the class loads, and the index only reads from
 * it afterwards.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import com.syvetor.vipgift.StringDecoder;

/**
 * EventBus subscriber index for the main screens.
 */
public class MainEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // The true flag tells EventBus to check superclasses for subscriber methods too. Each
        // entry pairs a handler method name with its event type and delivers on the main thread.
        // The three entries with priority 0 and true are sticky, so they also get the latest
        // posted event of that type on registration.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), MainEvent.class,
                        ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), RefreshEvent.class,
                        ThreadMode.MAIN),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), AdEvent.class,
                        ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), PayEvent.class,
                        ThreadMode.MAIN),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), ConfigEvent.class,
                        ThreadMode.MAIN),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), StateEvent.class,
                        ThreadMode.MAIN, 0, true),
        }));

        // The splash screen registers a single sticky, main-thread handler, for SplashEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},
                                        new byte[]{}), SplashEvent.class,
                        ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * Keyed by subscriber class, so adding the same class twice keeps only the later entry.
     */
    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

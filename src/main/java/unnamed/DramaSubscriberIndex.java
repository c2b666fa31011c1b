/*
 * Supplies EventBus with a prebuilt index of subscriber classes and their handler methods, so
 * registration can read the method list from a map. The static initializer fills the map once,
 * when the class loads. Each entry names a subscriber class and lists, per handler, a decoded
 * method name, the event type it receives and the thread it runs on. EventBus then calls
 * getSubscriberInfo with a class to fetch that class's entry.
 */
package unnamed;

import com.syvetor.drama.home.DramaHomeDetailFragmentB;
import com.syvetor.drama.home.DramaHomeFragment;
import com.syvetor.drama.main.DramaMainFragment;
import com.syvetor.drama.play.DramaBalanceView;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.drama.play.DramaPlayEventHandler;
import com.syvetor.drama.play.DramaPlayEventHandlerB;
import com.syvetor.drama.play.csj.CSJDramaPlayFragment;
import com.syvetor.drama.play.ks.KSDramaPlayFragment;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class DramaSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; the map is filled only during static initialization, and
     * afterwards it is only read.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag asks EventBus to also check the superclass. The first handler here passes
        // an explicit priority of 0 and sticky true, so it can receive the last posted event of
        // its type when registering; the other handlers use the library defaults.
        putIndex(new SimpleSubscriberInfo(DramaMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaPlayStateEventHandler.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaMainEventHandler.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaMainEventHandlerB.class, ThreadMode.MAIN),
        }));

        // This fragment and the one at the KS entry both subscribe to DramaPlayEventHandler, so
        // one posted event of that type reaches both if both are registered.
        putIndex(new SimpleSubscriberInfo(CSJDramaPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaPlayEventHandler.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DramaPlayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaPlayEventHandlerB.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaPlayActivityEventHandler.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DramaHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaHomeEventHandler.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(KSDramaPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaPlayEventHandler.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DramaHomeDetailFragmentB.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaHomeDetailEventHandler.class, ThreadMode.MAIN),
        }));

        // Shares DramaHomeEventHandler with DramaHomeFragment; the two classes get separate
        // entries because the index is looked up by exact class.
        putIndex(new SimpleSubscriberInfo(DramaBalanceView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), DramaHomeEventHandler.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any earlier entry for the same class, so registering a class twice
     * keeps only the last info.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes with no entry yield null, which tells EventBus this index has nothing for that
        // class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

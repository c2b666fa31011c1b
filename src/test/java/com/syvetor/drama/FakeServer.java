package com.syvetor.drama;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NoCache;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService;
import com.syvetor.basis.net.BaseNetClient;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.drama.datacenter.DataCenter;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.DramaInfo;

/**
 * Stands in for the own server: the app's one request queue keeps each request, and the test answers one by
 * handing the reply to the request's listener (the status check of the encoded reply reads hidden keys, which
 * are all the same empty text here). Also lets DataCenter's index config go stale between tests.
 */
public final class FakeServer extends RequestQueue {
    public final List<Request<?>> requests = new CopyOnWriteArrayList<>();

    private FakeServer() {
        super(new NoCache(), request -> {
            throw new com.android.volley.VolleyError();
        });
    }

    public static FakeServer install() throws Exception {
        FakeServer server = new FakeServer();
        set(BaseNetClient.class, null, "sharedQueue", server);
        DataCenter center = DataCenter.getInstance();
        set(DataCenter.class, center, "lastFetchTime", -1L);
        set(DataCenter.class, center, "cacheTimestamp", 0L);
        for (String name : new String[]{"globalConfig", "memberInfo", "cacheKey", "balanceInfo", "dramaList", "dramaId"}) {
            set(DataCenter.class, center, name, null);
        }
        for (String name : new String[]{"isLoading", "isRequestingDramas"}) {
            ((AtomicBoolean) get(center, name)).set(false);
        }
        ((List<?>) get(center, "pendingCallbacks")).clear();
        ((List<?>) get(center, "dramaListCallbacks")).clear();
        MmkvManager.getInstance().getMmkv("").clearAll(); // the stores under hidden ("") names, kept from other tests
        return server;
    }

    @Override
    public <T> Request<T> add(Request<T> request) {
        requests.add(request);
        return request;
    }

    /** Answers request {@code index} with {@code data} under the data key, once the app has sent it. */
    @SuppressWarnings("unchecked")
    public void answer(int index, Object data) throws Exception {
        waitFor(() -> requests.size() > index);
        Response.Listener<Object> listener = (Response.Listener<Object>) get(requests.get(index), "mListener");
        JSONObject reply = new JSONObject().put("", data);
        listener.onResponse(listener.getClass().getName().contains("ServerJsonRequest") ? reply.toString() : reply);
        idle();
    }

    /** Runs the main looper until {@code done} holds (background work included), at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drama SDK as the content bridge answers: these dramas, for a list or for ids. */
    @SuppressWarnings("unchecked")
    public static void useDramas(List<DramaInfo> dramas) throws Exception {
        Object service = Proxy.newProxyInstance(FakeServer.class.getClassLoader(),
                new Class<?>[]{IThirdGGSdkService.DramaService.class}, (proxy, method, args) -> {
                    if (args != null && args[args.length - 1] instanceof Function1) {
                        ((Function1<Object, Unit>) args[args.length - 1]).invoke(dramas);
                    }
                    return null;
                });
        ((Map<Class<?>, Object>) get(ComponentManager.Companion.getInstance(), "services"))
                .put(IThirdGGSdkService.DramaService.class, service);
    }

    private static Object get(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}

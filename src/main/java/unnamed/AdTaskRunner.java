/*
 * Adds any Volley request to the shared queue for the application context and returns what the
 * queue's add returns; submit and addRequest are aliases of run.
 */
package unnamed;

import com.android.volley.Request;
import com.syvetor.basis.utils.AppContext;
import com.telmeno.core.base.net.NetRequestQueue;

/** Puts the app's server requests on the shared Volley queue. */
public final class AdTaskRunner {

    private AdTaskRunner() {
    }

    public static <T> Request<T> run(Request<T> request) {
        return NetRequestQueue.getQueue(AppContext.getContext()).add(request);
    }

    public static <T> Request<T> submit(Request<T> request) {
        return run(request);
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        return run(request);
    }
}

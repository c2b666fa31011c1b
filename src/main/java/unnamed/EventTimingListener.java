/*
 * Forwards each stage of an OkHttp call to TaskRegistry, keyed by the request URL. callStart
 * captures the URL first, and every later callback passes that same key. OkHttp drives the order,
 * so for an HTTPS request on a fresh connection the registry sees: register and start, then flush,
 * abort, drain, join, close, finish, release, refresh, pause, rewind, markTwelfth, stop, and
 * finally renew. Each callback also times itself and prints only when the elapsed time exceeds its
 * fixed threshold.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import com.syvetor.vipgift.StringDecoder;

/**
 * EventListener的子类，将请求各阶段的事件连同请求地址通知给 TaskRegistry
 */
public class EventTimingListener extends EventListener {

    /**
     * Set in callStart and read by every later callback of the same call. OkHttp sends callStart
     * first, so later events see the URL, not null.
     */
    private String requestUrl;

    /**
     * The returned factory builds a new listener for each Call, so each call keeps its own
     * requestUrl and concurrent calls do not overwrite each other's key.
     */
    public static Factory get() {
        long startTime = System.currentTimeMillis();
        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                long startTime = System.currentTimeMillis();
                EventTimingListener listener = new EventTimingListener();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880921L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return listener;
            }
        };
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return factory;
    }

    /**
     * OkHttp ends a call with either callEnd or callFailed. Success therefore reaches renewTask,
     * while failure reaches suspendTask instead.
     */
    @Override
    public void callEnd(Call call) {
        long startTime = System.currentTimeMillis();
        super.callEnd(call);
        TaskRegistry.renewTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A failed call ends here and never reaches callEnd, so the registry gets suspendTask where a
     * successful call would get renewTask.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        long startTime = System.currentTimeMillis();
        super.callFailed(call, ioe);
        TaskRegistry.suspendTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The URL must be stored before the registry calls, because every later callback reuses it.
     * The full URL string, including any query, is the key. Two calls to the same URL therefore
     * pass identical keys to TaskRegistry.
     */
    @Override
    public void callStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.callStart(call);
        // registerTask runs before startTask for the same key, and this listener never repeats
        // either call.
        requestUrl = call.request().url().toString();
        TaskRegistry.registerTask(requestUrl);
        TaskRegistry.startTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs after secureConnectEnd when the request is HTTPS, so finishTask follows closeTask for
     * the same key.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long startTime = System.currentTimeMillis();
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        TaskRegistry.finishTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This callback makes no registry call. After a failed attempt, the last connection-phase
     * event the registry saw is drainTask from connectStart, unless OkHttp retries and fires
     * connectStart again.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        long startTime = System.currentTimeMillis();
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * On a reused pooled connection OkHttp skips DNS and connect events, so flush, abort, drain,
     * join, close and finish may never reach the registry for that call.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long startTime = System.currentTimeMillis();
        super.connectStart(call, inetSocketAddress, proxy);
        TaskRegistry.drainTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * These two callbacks only defer to the base class and report nothing to the registry.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long startTime = System.currentTimeMillis();
        super.connectionAcquired(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        long startTime = System.currentTimeMillis();
        super.connectionReleased(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The resolved address list is ignored; only the call's URL is passed on.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        long startTime = System.currentTimeMillis();
        super.dnsEnd(call, domainName, inetAddressList);
        TaskRegistry.abortTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fired once per DNS lookup, so a call served by a pooled connection never reaches flushTask.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        long startTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        TaskRegistry.flushTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Request body events fire only when the request has a body. A GET therefore skips both
     * cancelTask and resumeTask.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long startTime = System.currentTimeMillis();
        super.requestBodyEnd(call, byteCount);
        TaskRegistry.resumeTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Precedes requestBodyEnd for the same call, so cancelTask reaches the registry before
     * resumeTask.
     */
    @Override
    public void requestBodyStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.requestBodyStart(call);
        TaskRegistry.cancelTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The request argument is ignored; the key still comes from the URL stored in callStart.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        long startTime = System.currentTimeMillis();
        super.requestHeadersEnd(call, request);
        TaskRegistry.refreshTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        TaskRegistry.releaseTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * byteCount is not forwarded; only the URL key reaches stopTask.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long startTime = System.currentTimeMillis();
        super.responseBodyEnd(call, byteCount);
        TaskRegistry.stopTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fires before responseBodyEnd, so markTwelfthTask precedes stopTask for each call that reads
     * a body.
     */
    @Override
    public void responseBodyStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.responseBodyStart(call);
        TaskRegistry.markTwelfthTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows responseHeadersStart, so pauseTask reaches the registry before rewindTask.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long startTime = System.currentTimeMillis();
        super.responseHeadersEnd(call, response);
        TaskRegistry.rewindTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        TaskRegistry.pauseTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The handshake details are dropped; only the URL key is passed on.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        long startTime = System.currentTimeMillis();
        super.secureConnectEnd(call, handshake);
        TaskRegistry.closeTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fires only for HTTPS requests, so plain HTTP calls never reach joinTask or closeTask.
     */
    @Override
    public void secureConnectStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        TaskRegistry.joinTask(requestUrl);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

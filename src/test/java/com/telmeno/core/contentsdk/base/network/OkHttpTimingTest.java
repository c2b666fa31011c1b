/*
 * Checks that a real call made with the content SDK's shared OkHttp client leaves timing marks
 * under its URL in TaskRegistry. A local HTTP server answers with "ok", the call runs
 * synchronously, and the registry entry for the exact URL must exist with a nonzero first and
 * final mark.
 */
package com.telmeno.core.contentsdk.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

import unnamed.TaskRegistry;
import unnamed.TimingMarks;

/** Job 26: the content SDK's OkHttp client registers each call's URL and stamps its phases in TaskRegistry. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpTimingTest {

    @Test
    public void callPhasesAreStampedPerUrl() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL; the single
        // context at "/" answers every path with 200 and "ok".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            // execute is synchronous and the response is closed by the try block, so the call has
            // fully ended before the marks are read.
            try (Response response = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals("ok", response.body().string());
            }
            // The registry is looked up by the full URL string, port and path included, exactly as
            // it was requested.
            TimingMarks marks = TaskRegistry.getTask(url);
            assertNotNull("the call's URL is registered", marks);
            assertTrue("call start is stamped", marks.getFirstMark() > 0);
            assertTrue("call end is stamped", marks.getFinalMark() > 0);
        } finally {
            server.stop(0);
        }
    }
}

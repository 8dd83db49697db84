/*
 * Runs the app's network stack against a JDK HttpServer on a free local port. setUp configures
 * NetworkManager with its base URL pointing at that server and sets an authorization token. Each
 * test sets the JSON body the server will return; request() then calls
 * AppUpdateApi.checkAppUpdate, maps the response through RespTransformers.dataCheck and subscribes
 * a ResultObserver whose callbacks fill an Outcome. The tests check that the token reached the
 * server's Authorization header, and which callback ran with which values.
 */
package com.yr.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yr.base.AppUpdateApi;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's network layer (NetworkManager, its interceptors, AppUpdateService through
 * AppUpdateApi, RespTransformers and ResultObserver) against a local HTTP endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads what the test thread wrote.
     */
    private volatile String body;
    /**
     * Written on the server's thread and read by the test afterwards; AtomicReference makes the
     * value visible across the two threads.
     */
    private final AtomicReference<String> authorization = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/init/app-update", exchange -> {
            authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            // The body is read on every request, so each test must set it before calling
            // request().
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the UTF-8 byte count and not the string's char count, so a body
            // with non-ASCII characters is sized correctly.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The same settings BaseBizAppLike.initNetwork makes.
        RequestConfig.Builder builder = new RequestConfig.Builder(RuntimeEnvironment.getApplication());
        builder.setConnectTimeout(5, TimeUnit.SECONDS);
        builder.setReadTimeout(5, TimeUnit.SECONDS);
        builder.setBaseUrl(url);
        builder.setDeviceId(url);
        NetworkManager.init(builder.build());
        // The token set here must come back in the request's Authorization header as exactly
        // auth-token.
        NetworkManager.getInstance().setAuthorization("auth-token");
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 frees the port at once; each test gets a fresh server from
        // setUp.
        server.stop(0);
    }

    @Test
    public void successEnvelopeReachesHandleResult() {
        // With code 200, dataCheck passes the data object through, so handleResult receives the
        // parsed bean with its three fields.
        body = "{\"code\":200,\"message\":\"\",\"data\":{\"haveNewVersion\":true,\"up_mode\":3,\"newVersion\":\"2.1.0\"}}";
        Outcome outcome = request();

        assertEquals("auth-token", authorization.get());
        assertNull(outcome.error);
        assertTrue(outcome.result.isHaveNewVersion());
        assertEquals(3, outcome.result.getUp_mode());
        assertEquals("2.1.0", outcome.result.getNewVersion());
    }

    @Test
    public void errorEnvelopeReachesHandleException() {
        // A non-200 envelope without data goes to handleException, with the code given as the
        // string "500" and the message passed through.
        body = "{\"code\":500,\"message\":\"server busy\"}";
        Outcome outcome = request();

        assertNull(outcome.result);
        assertEquals("500", outcome.code);
        assertEquals("server busy", outcome.error);
    }

    private static class Outcome {
        /**
         * done is volatile because the wait loop polls it; the other fields are written before
         * done is set, so they are visible once done reads true.
         */
        volatile boolean done;
        UpdateAppInfoRespBean result;
        String code;
        String error;
    }

    private Outcome request() {
        final Outcome outcome = new Outcome();
        AppUpdateApi.checkAppUpdate()
                .map(RespTransformers.<UpdateAppInfoRespBean>dataCheck())
                .subscribe(new ResultObserver<UpdateAppInfoRespBean>(null) {
                    @Override
                    public void handleResult(UpdateAppInfoRespBean data) {
                        outcome.result = data;
                        outcome.done = true;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        outcome.code = code;
                        outcome.error = msg;
                        outcome.done = true;
                    }
                });
        // The answer comes back on the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting; the assertion below then fails if
                // no answer arrived.
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("no answer reached the observer", outcome.done);
        return outcome;
    }
}

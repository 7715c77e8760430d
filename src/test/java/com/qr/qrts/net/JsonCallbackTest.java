/*
 * Exercises the app's JsonConvert and JsonCallback against a local JDK HttpServer that answers
 * every request with the JSON held in body. Conversion is tested by calling convertResponse on a
 * plain OkHttp response. The callback tests go through OkGo and Host.settle, so the callbacks
 * posted to the main looper have run before the asserts. Code 1 yields the data; code 1002
 * surfaces as OurServiceException carrying the server's code and msg.
 */
package com.qr.qrts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qr.qrts.Host;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.callback.JsonConvert;
import com.qr.qrts.net.entity.RootResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    /**
     * Code 1 with a Book payload; the callback tests record its name.
     */
    private static final String GOOD = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"id\":7,\"name\":\"三体\"}}";
    /**
     * An error reply with null data, used to check that the server's msg reaches the exception and
     * the toast.
     */
    private static final String BAD = "{\"code\":1002,\"msg\":\"书籍不存在\",\"data\":null}";

    private HttpServer server;
    private String base;
    /**
     * The server handler reads body on the HttpServer's own thread while the test thread changes
     * it between requests; volatile makes each change visible there.
     */
    private volatile String body;
    /**
     * Records callback names in the order they arrive on the main looper, so the asserts check
     * both which callbacks ran and their order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resets the shared Toast, event bus, screen stack and OkGo headers, which an earlier test
        // in the same JVM may have changed.
        Host.cleanStatics();
        // QrtsApplication.onCreate has run AppUtils.init and OkGo.init.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is the byte count and not the character count, because each Chinese
            // character takes three bytes in UTF-8.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/book";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so each test's server is gone before the next one
        // starts.
        server.stop(0);
    }

    @Test
    public void jsonConvertGivesTheBookOrThrowsTheServerMessage() throws Throwable {
        // The anonymous TypeToken subclass keeps the generic type RootResponse<Book>, so Gson can
        // fill data as a Book.
        JsonConvert<RootResponse<Book>> convert = new JsonConvert<>(new TypeToken<RootResponse<Book>>() {}.getType());
        body = GOOD;
        RootResponse<Book> ok = convert.convertResponse(fetch());
        assertEquals("三体", ok.data.getName());
        assertEquals(Long.valueOf(7), ok.data.getId());
        body = BAD;
        try {
            convert.convertResponse(fetch());
            // Reached only if BAD converted without throwing.
            fail("code 1002 must throw");
        } catch (OurServiceException e) {
            assertEquals(1002, e.code);
            assertEquals("书籍不存在", e.msg);
        }
        // a reply without a payload is checked the same way
        try {
            // With a Void payload, data stays null, but code 1002 is still rejected, so the code
            // is checked apart from the payload type.
            new JsonConvert<RootResponse<Void>>(new TypeToken<RootResponse<Void>>() {}.getType()).convertResponse(fetch());
            fail("code 1002 must throw without a payload too");
        } catch (OurServiceException e) {
            assertEquals(1002, e.code);
        }
    }

    @Test
    public void goodBodyReachesOnSuccessAndOtherCodesReachOnErrorWithTheServerMessage() throws Exception {
        body = GOOD;
        request(CacheMode.NO_CACHE);
        // A success ends with onFinish after onSuccess, and no other callback runs.
        assertEquals(List.of("success:三体", "finish"), events);

        events.clear();
        body = BAD;
        request(CacheMode.NO_CACHE);
        assertEquals(List.of("error:书籍不存在", "finish"), events);
        // The server msg is expected as the latest toast, shown by JsonCallback's own onError
        // through the super call.
        assertEquals("书籍不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstCacheThenRequestGivesTheCachedBodyFirst() throws Exception {
        body = GOOD;
        // The first request finds nothing under the cache key, so only the network result arrives
        // and is stored there.
        request(CacheMode.FIRST_CACHE_THEN_REQUEST);
        assertEquals(List.of("success:三体", "finish"), events);

        events.clear();
        body = GOOD.replace("三体", "球状闪电");
        request(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // The second request first delivers the stored "三体" through onCacheSuccess, then the fresh
        // "球状闪电" from the network.
        assertEquals(List.of("cache:三体", "success:球状闪电", "finish"), events);
    }

    private okhttp3.Response fetch() throws Exception {
        // A bare OkHttpClient bypasses OkGo, so these responses carry none of its common headers
        // or caching.
        return new OkHttpClient().newCall(new Request.Builder().url(base).build()).execute();
    }

    /** Runs one request through OkGo and the app's JsonCallback, then settles until its callbacks have run. */
    private void request(CacheMode mode) throws Exception {
        // cacheKey base + 7 names the cache entry, so both FIRST_CACHE_THEN_REQUEST calls share
        // one entry.
        OkGo.<RootResponse<Book>>get(base).params("bid", 7L).cacheKey(base + 7).cacheMode(mode)
                .execute(new JsonCallback<RootResponse<Book>>() {
                    @Override
                    public void onCacheSuccess(Response<RootResponse<Book>> response) {
                        events.add("cache:" + response.body().data.getName());
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Book>> response) {
                        events.add("success:" + response.body().data.getName());
                    }

                    @Override
                    public void onError(Response<RootResponse<Book>> response) {
                        // The super call comes first so that JsonCallback's own error handling,
                        // such as the toast, runs before the event is recorded.
                        super.onError(response);
                        // The BAD reply's failure arrives as an OurServiceException, whose msg is
                        // recorded.
                        events.add("error:" + ((OurServiceException) response.getException()).msg);
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }
                });
        // execute returns at once; settle runs the main looper until OkGo holds no call, so every
        // callback has run before the caller asserts on events.
        Host.settle();
    }
}

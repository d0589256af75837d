/*
 * Runs a local HTTP server that answers every request with {"status":0}, except video list
 * requests, which each wait for the future of their arrival turn. Tests work out the turns their
 * requests will take from the shared counter, complete those answers before or after sending, and
 * record the order of succeeded and failed callbacks through Ends. The counter and answers are
 * static and shared by both tests, so each test reads the counter at its start instead of assuming
 * it is zero.
 */
package com.cyrotec.app.plugin.common.util;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.entity.TreasureListEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** The shared video list is paged per channel, and each request ends in success or failure for its caller. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilTest {
    /** The answer of each video list request, by its turn of arrival; every other request gets {"status":0}. */
    private static final Map<Integer, CompletableFuture<String>> videoAnswers = new ConcurrentHashMap<>();
    /**
     * Counts video list requests as they arrive; the value before each increment is that request's
     * turn in videoAnswers.
     */
    private static final AtomicInteger videoRequests = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free loopback port, which is then published to
        // APIManager.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets a blocked video list answer wait without stalling other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String answer = "{\"status\":0}";
            if (exchange.getRequestURI().getPath().endsWith("/video_list")) {
                // A turn that is never completed falls back to status 0 after ten seconds, so an
                // unanswered request cannot hang the server thread indefinitely.
                answer = answer(videoRequests.getAndIncrement()).completeOnTimeout(answer, 10, TimeUnit.SECONDS).join();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(APIManager.API_BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void statusErrorEndsTheRequestAsFailed() throws Exception {
        AppStart.main();
        // The answer for the next turn is completed before the request is sent, so the request
        // made below gets status 1.
        answer(videoRequests.get()).complete("{\"status\":1}");
        List<String> ends = new CopyOnWriteArrayList<>();

        UserInfoUtil.getInstance().requestUserVideos(0, 5, new Ends(ends));

        waitFor(ends, 1);
        assertEquals("[failed]", ends.toString());
    }

    @Test
    public void lateNextPageOfTheOldChannelStaysOutOfTheNewChannelsList() throws Exception {
        AppStart.main();
        // Turn is the arrival turn of the channel 3 first page; turn + 1 becomes the channel 3
        // next page and turn + 2 the channel 5 first page.
        int turn = videoRequests.get();
        answer(turn).complete("{\"status\":0,\"result\":[{\"title\":\"channel 3 page 1\"}]}");
        answer(turn + 2).complete("{\"status\":0,\"result\":[{\"title\":\"channel 5 page 1\"}]}");
        List<String> ends = new CopyOnWriteArrayList<>();
        UserInfoUtil.getInstance().requestUserVideos(0, 3, new Ends(ends));
        waitFor(ends, 1);

        // A start of 10 on channel 3 asks for its next page, whose answer at turn + 1 is held back
        // until channel 5 has loaded.
        UserInfoUtil.getInstance().requestUserVideos(10, 3, new Ends(ends));
        // Waits up to 100 rounds of 50 ms until the held request has arrived, so the channel 5
        // request that follows takes turn + 2 and gets its prepared answer.
        for (int i = 0; i < 100 && videoRequests.get() < turn + 2; i++) {
            Thread.sleep(50);
        }
        UserInfoUtil.getInstance().requestUserVideos(0, 5, new Ends(ends));
        waitFor(ends, 2);
        // Only now is the old channel's second page released, after the new channel's list is in
        // place.
        answer(turn + 1).complete("{\"status\":0,\"result\":[{\"title\":\"channel 3 page 2\"}]}");
        waitFor(ends, 3);

        assertEquals("[succeeded, succeeded, succeeded]", ends.toString());
        // The late page must neither add to nor replace the channel 5 list, so exactly one entry
        // remains.
        List<TreasureListEntity> list = UserInfoUtil.getInstance().getMvpVideoList();
        assertEquals(1, list.size());
        assertEquals("channel 5 page 1", list.get(0).title);
    }

    /**
     * computeIfAbsent lets the server thread and the test reach the same future for a turn,
     * whichever asks first.
     */
    private static CompletableFuture<String> answer(int turn) {
        return videoAnswers.computeIfAbsent(turn, t -> new CompletableFuture<>());
    }

    /**
     * Polls up to 100 times every 50 ms, running AppStart.idle each round so callbacks queued for
     * the app can reach the list; on timeout it returns quietly and the following assertion
     * reports it.
     */
    private static void waitFor(List<String> ends, int count) throws InterruptedException {
        for (int i = 0; i < 100 && ends.size() < count; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
    }

    /**
     * Records only how each request ends; the list itself is checked through getMvpVideoList.
     */
    private static class Ends implements UserInfoUtil.CallBack {
        private final List<String> ends;

        Ends(List<String> ends) {
            this.ends = ends;
        }

        @Override
        public void requestResponse(List<TreasureListEntity> entityList) {
        }

        @Override
        public void requestSucceed() {
            ends.add("succeeded");
        }

        @Override
        public void requestFailed() {
            ends.add("failed");
        }
    }
}

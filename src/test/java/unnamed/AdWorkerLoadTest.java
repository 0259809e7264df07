/*
 * Robolectric tests for AdWorker's load path, run on a plain Application so that only the ad stack
 * is set up. setUp gives MMKV, DebugConfig, SdkComponents, a fresh SourceManager and the ad SDK
 * one config before any worker exists, then marks the stack initialized. Tests either point
 * UrlBuilder at a local server that answers 500, so config requests fail, or pass a config
 * straight to AdWorker.LoadCallback.onSuccess to skip the request. A Recorder counts the listener
 * calls, and waitFor idles the main looper until enough of them arrive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class AdWorkerLoadTest {

    /** Records what the worker told its listener. */
    private static final class Recorder implements AdListener {
        /**
         * Failures keep their messages so that tests can match the text, while loads and show
         * failures are only counted.
         */
        final List<String> failures = new ArrayList<>();
        int loaded;
        int showFailures;

        @Override
        public void onAdFailed(String message) {
            failures.add(message);
        }

        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdShowFailed(AdError2 error) {
            // waitFor sums only failures and loads, so show failures never end a wait.
            showFailures++;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        MMKV.initialize(app);
        AdIdConfig config = new AdIdConfig();
        config.prdId = "1";
        // A single app id under the CSJ key, the platform the waterfall config names.
        config.appIds.put("CSJ", Collections.singletonList("5000001"));
        DebugConfig.appContext = app;
        DebugConfig.setConfig(config);
        SdkComponents.init(app);
        SourceManager.instance = null; // as in a new process: an earlier test's app start made one with its own config
        SourceManager.initInstance(config);
        // The CSJ network is set up as the SDK's init would do it.
        TTAdSdk.init(app, null);
        // Set last, once every component above exists, and cleared again in one test to check the
        // guard.
        DebugConfig.initialized = true;
    }

    @After
    public void tearDown() {
        DebugConfig.initialized = false;
        // Clearing the property keeps a stopped server's URL from reaching the next test.
        System.clearProperty(UrlBuilder.SERVER_URL_PROPERTY);
    }

    /** Runs main-thread tasks until the listener has heard the number of calls or the time is up. */
    private static void waitFor(Recorder recorder, int calls, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Failures plus loads are counted, so a wait for 2 calls ends on any mix of the two. The
        // deadline stops the loop when calls never come, and the assertions then report the
        // shortfall.
        while (recorder.failures.size() + recorder.loaded < calls && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Starts a local server that answers every request with 500, and points the ad server setting at it. */
    private static HttpServer failingAdServer() throws IOException {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body, so the exchange closes right after the status line.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        // The URL is built from the address the server actually bound, with a trailing slash.
        System.setProperty(UrlBuilder.SERVER_URL_PROPERTY,
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
        return server;
    }

    @Test
    public void a_load_before_init_fails_at_once() {
        DebugConfig.initialized = false;
        Recorder recorder = new Recorder();
        new AdWorker(app, new AdPlacement("1001"), new AdConfig2(), recorder).load();
        // A single idle is all the time given, since the failure is expected without any request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.failures.size());
        assertEquals(0, recorder.loaded);
    }

    @Test
    public void a_load_whose_config_request_fails_ends_in_the_failure_callback() throws Exception {
        HttpServer server = failingAdServer();
        try {
            Recorder recorder = new Recorder();
            new AdWorker(app, new AdPlacement("1002"), new AdConfig2(), recorder).load();
            waitFor(recorder, 1, 10_000);
            assertEquals(1, recorder.failures.size());
            assertEquals(0, recorder.loaded);
        } finally {
            server.stop(0);
        }
    }

    /** A waterfall config of one CSJ reward video source, which the stand-in network never fills. */
    private static PositionConfigBean waterfallConfig() {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(6);
        config.setStgId("stg");
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("CSJ");
        item.setAdId("946318388");
        item.setAdType(PrimaryLoaderFactory.CSJ_REWARD_VIDEO);
        // One item with priority 1 makes a single-source waterfall.
        item.setPriorityS(1);
        config.setConfigs(new ArrayList<>(Collections.singletonList(item)));
        return config;
    }

    @Test
    public void a_waterfall_that_no_network_fills_ends_in_the_failure_callback() throws Exception {
        Recorder recorder = new Recorder();
        AdWorker worker = new AdWorker(app, new AdPlacement("1003"), new AdConfig2(), recorder);
        // Calling onSuccess directly skips the config request, so this test needs no server.
        new AdWorker.LoadCallback(worker, ErrorReporter.newSessionId()).onSuccess(waterfallConfig());
        // The network's "no fill" arrives on a later main-thread turn, not during the call.
        assertTrue(recorder.failures.isEmpty());
        waitFor(recorder, 1, 10_000);
        assertEquals(Collections.singletonList("所有广告源加载失败"), recorder.failures);
        assertEquals(0, recorder.loaded);
        // A failed waterfall leaves the worker usable rather than destroyed.
        assertFalse(worker.isDestroyed());
    }

    @Test
    public void a_config_answer_for_a_virtual_position_that_another_worker_loads_leaves_the_worker_free_to_load() throws Exception {
        HttpServer server = failingAdServer();
        AdWorker host = new AdWorker(app, new AdPlacement("1004"), new AdConfig2(), new Recorder());
        try {
            // Registers host as the worker loading v1004, so a config naming v1004 belongs to
            // host.
            VirtualPosManager.getInstance().isLoadingFor("v1004", host);
            Recorder recorder = new Recorder();
            AdWorker worker = new AdWorker(app, new AdPlacement("1005"), new AdConfig2(), recorder);
            worker.load();
            // Its config answer, before the main thread hears anything else: the position is another worker's.
            PositionConfigBean config = new PositionConfigBean();
            config.setVAdPosId("v1004");
            config.setAdPositionType(6);
            // Handled before the looper runs, so it arrives while the first load's own request is
            // still pending.
            new AdWorker.LoadCallback(worker, ErrorReporter.newSessionId()).onSuccess(config);

            // Two failures can arrive only if this second load sends its own request, which the
            // server answers with 500.
            worker.load(); // the next load asks again: both requests end in the failure callback
            waitFor(recorder, 2, 10_000);
            assertEquals(2, recorder.failures.size());
        } finally {
            server.stop(0);
            // VirtualPosManager is a singleton, so host is removed in finally to keep it out of
            // later tests.
            VirtualPosManager.getInstance().removeWorker(host);
        }
    }

    @Test
    public void a_reload_whose_config_names_no_ads_reports_that_instead_of_running_the_earlier_group_again() throws Exception {
        Recorder recorder = new Recorder();
        AdWorker worker = new AdWorker(app, new AdPlacement("1006"), new AdConfig2(), recorder);
        // The first config starts a one-source waterfall, whose no-fill answer comes on a later
        // turn.
        new AdWorker.LoadCallback(worker, ErrorReporter.newSessionId()).onSuccess(waterfallConfig());
        // The next load, before the network has answered the first: its config names no ads.
        PositionConfigBean noAds = new PositionConfigBean();
        noAds.setAdPositionType(6);
        // A null list rather than an empty one.
        noAds.setConfigs(null);
        new AdWorker.LoadCallback(worker, ErrorReporter.newSessionId()).onSuccess(noAds);
        // Waits for up to two calls, the waterfall's no-fill and the empty-config report, and
        // passes if any failure ends with the empty-loader message.
        waitFor(recorder, 2, 5_000);
        assertTrue(recorder.failures.toString(), recorder.failures.stream().anyMatch(m -> m.endsWith("广告配置解析获取loader为空")));
    }

    @Test
    public void a_show_asked_for_before_the_config_fails_once_and_later_loads_leave_it_be() throws Exception {
        HttpServer server = failingAdServer();
        try {
            Recorder recorder = new Recorder();
            AdWorker worker = new AdWorker(app, new AdPlacement("1007"), new AdConfig2(), recorder);
            worker.load();
            // Asked before any config answer, so there is nothing to show yet.
            worker.showCache(null, 0);
            waitFor(recorder, 1, 10_000);
            // The wait ends on the load's failure, not on the show failure, so this checks that
            // one show failure was reported by then.
            assertEquals(1, recorder.showFailures);

            worker.load();
            waitFor(recorder, 2, 10_000);
            assertEquals(2, recorder.failures.size());
            // The second load's failure must not report the earlier show request again.
            assertEquals(1, recorder.showFailures);
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Tests SDK start against the local SdkServer. A known key fetches its config with one check
 * request, and a repeated init sends none. An unknown key is answered "1009" and then "1008". No
 * active network gives "1004", and a closed port gives "1001". Uncaught exceptions are stored and
 * then reported on the next start, with the device model, the stored gaid, a type and the stack
 * trace.
 */
package com.norlanex.mdt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;

import com.adt.core.HostType;
import com.norlanex.mdt.sdk.shell.AdConfigHelper;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdtAdsStartTest extends StandInTest {

    /**
     * Counts the recorded requests whose path is exactly "/ck".
     */
    private long checks() {
        return server.requests.stream().filter("/ck"::equals).count();
    }

    @Test
    public void knownKeyFetchesConfigAndSecondInitSendsNoCheck() throws Exception {
        // The server lives for the whole class, so earlier tests' requests are still recorded;
        // counting starts from this baseline.
        long before = checks();
        startSdk();
        assertEquals(server.url(), AdConfigHelper.getHost(app, HostType.sdk));
        assertEquals(before + 1, checks());

        // The sleep gives any background work time to run. The always-true await then idles the
        // main looper once, so a late request or callback would show up in the assertions.
        AdtAds.init(app, KEY, code -> events.add("onError " + code));
        Thread.sleep(300);
        await(() -> true);
        assertEquals(before + 1, checks());
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void unknownKeyIsRefusedThenThrottled() {
        // Both inits use the same key, and each waits for its own callback, so the expected order
        // of codes is fixed.
        AdtAds.init(app, "unknown-key", code -> events.add(code));
        await(() -> events.size() == 1);
        AdtAds.init(app, "unknown-key", code -> events.add(code));
        await(() -> events.size() == 2);
        assertEquals(java.util.List.of("1009", "1008"), events);
    }

    @Test
    public void noNetworkReports1004() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the shadowed ConnectivityManager's active network, so the device appears offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AdtAds.init(app, KEY, code -> events.add(code));
        await(() -> events.size() == 1);
        assertEquals("1004", events.get(0));
    }

    @Test
    public void unreachableServerReports1001() throws Exception {
        int closedPort;
        // Binding to port 0 gets a free port. Closing the socket at once leaves a port that
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("adt.sdk.url", "http://127.0.0.1:" + closedPort);
        try {
            AdtAds.init(app, KEY, code -> events.add(code));
            await(() -> events.size() == 1);
            assertEquals("1001", events.get(0));
        } finally {
            // Restores the server's URL, so later tests in the class reach it again.
            System.setProperty("adt.sdk.url", server.url());
        }
    }

    /**
     * Throws the exception on a new thread so it goes uncaught. The cast holds because every
     * caller passes a RuntimeException. join waits for that thread to end, and the short sleep
     * spaces the crashes apart in time.
     */
    private static void crash(Throwable error) throws InterruptedException {
        Thread crashing = new Thread(() -> {
            throw (RuntimeException) error;
        });
        crashing.start();
        crashing.join();
        Thread.sleep(2);
    }

    @Test
    public void crashesAreStoredThenSentOnNextStart() throws Exception {
        startSdk();
        crash(new IllegalStateException("boom"));
        crash(new RuntimeException("wrapped", new IllegalArgumentException("cause")));
        // The cause is an Error with an empty stack trace, which tests how a non-Exception cause
        // is reported.
        Error errorCause = new AssertionError("failed");
        errorCause.setStackTrace(new StackTraceElement[0]);
        crash(new UnsupportedOperationException("top", errorCause));
        SharedPreferences store = app.getSharedPreferences("crash_log_sp", Context.MODE_PRIVATE);
        // One stored entry per crash is expected under the "crash_log_sp" preferences.
        assertEquals(3, store.getAll().size());

        int before = server.reports.size();
        // Clearing the started state and starting again acts as the app's next launch, which sends
        // the stored crashes.
        undoStart();
        startSdk();
        await(() -> server.reports.size() == before + 3);
        Map<String, String> traces = new HashMap<>();
        // Each report holds, in order: the model, the gaid, the type key and the trace.
        for (String[] report : server.reports.subList(before, before + 3)) {
            assertEquals(Build.MODEL, report[0]);
            assertEquals(app.getSharedPreferences("adt_device", Context.MODE_PRIVATE).getString("gaid", null), report[1]);
            traces.put(report[2], report[3]);
        }
        // The wrapped RuntimeException is keyed by its cause's type. The exception whose cause is
        // an AssertionError keeps its own type, though its trace still shows the cause.
        assertTrue(traces.get("java.lang.IllegalStateException").startsWith("java.lang.IllegalStateException: boom"));
        assertTrue("type from the cause", traces.get("java.lang.IllegalArgumentException").contains("Caused by: java.lang.IllegalArgumentException: cause"));
        assertTrue("no Exception after Caused by", traces.get("java.lang.UnsupportedOperationException").contains("Caused by: java.lang.AssertionError: failed"));
        // Sent crashes are removed from the store.
        assertTrue(store.getAll().isEmpty());
    }
}

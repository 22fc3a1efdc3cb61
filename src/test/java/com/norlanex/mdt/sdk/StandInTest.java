/*
 * Base for the Robolectric tests. Each test class gets one SdkServer on a free port, and its URL
 * goes into the adt.sdk.url system property. Before every test, CKService is marked uninitialized
 * and its private lastRequestTime field is set to 0 through reflection. startSdk and await let
 * subclasses wait for work that finishes on background threads or the main looper.
 */
package com.norlanex.mdt.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlanex.mdt.sdk.shell.CKService;
import com.norlanex.mdt.stub.SdkServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs a test class against the stand-in server in stubs/, with the SDK's start undone before each
 * test.
 */
public abstract class StandInTest {

    protected static final String KEY = "demo-app-key";
    protected static SdkServer server;

    protected final Application app = org.robolectric.RuntimeEnvironment.getApplication();
    /**
     * Callbacks can add events from threads other than the test's, so the list must be safe to
     * read while another thread writes to it.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system pick any free port; url() then reports the port it chose.
        server = SdkServer.start(0);
        System.setProperty("adt.sdk.url", server.url());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void undoStart() throws Exception {
        CKService.getInstance().uninitialized = true;
        // The field is private, so it can only be reset through reflection.
        Field last = CKService.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(CKService.getInstance(), 0L);
    }

    /** Starts the SDK as an app does and waits until its config is in and the launch has run. */
    protected void startSdk() throws InterruptedException {
        AdtAds.init(app, KEY, code -> events.add("onError " + code));
        // The 50 ms sleep plus one more idle pass let the remaining start-up work finish after the
        // uninitialized flag has dropped.
        await(() -> !CKService.getInstance().uninitialized);
        Thread.sleep(50);
        await(() -> true);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Callbacks posted to the main looper run only when the test idles it, so this runs
            // before each check of the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // fail throws an AssertionError, which ends the loop after roughly ten seconds of
            // polling every 10 ms.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // BooleanSupplier-based polling declares no checked exceptions, so an interrupt is
                // turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }
}

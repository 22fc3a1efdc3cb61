/*
 * Tests InteractiveAd against SdkServer. Placement 102 loads a page that the activity shows in a
 * WebView. The page's close call, made through the JavaScript interface named "sdk", ends the ad.
 * A non-web link is handed to another activity, which also closes the ad. Placement 105 fails to
 * load with "2001".
 */
package com.norlanex.mdt.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adt.internal.JsBridge;
import com.norlanex.mdt.sdk.StandInTest;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveActivity;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAd;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractiveAdTest extends StandInTest {

    /**
     * Waits for exactly one callback, which is either "ready" or a failure.
     */
    private InteractiveAd load(String placementId) throws InterruptedException {
        startSdk();
        InteractiveAd ad = new InteractiveAd(app, placementId);
        ad.setListener(new InteractiveAdListener() {
            public void onADReady() { events.add("ready"); }
            public void onADFail(String code) { events.add("fail " + code); }
            public void onADClose() { events.add("close"); }
        });
        ad.loadAd(app);
        await(() -> events.size() == 1);
        return ad;
    }

    private InteractiveActivity show(InteractiveAd ad) {
        ad.show(app);
        // Robolectric records started intents instead of launching them, so the test builds the
        // activity itself from the recorded intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InteractiveActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(InteractiveActivity.class, started).setup().get();
    }

    private static WebView webView(InteractiveActivity activity) {
        // Assumes a fixed layout: the content view's first child is a container, and the
        // container's first child is the WebView.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void pageLoadsAndItsCloseEndsTheAd() throws Exception {
        InteractiveAd ad = load("102");
        assertTrue(ad.isReady());
        InteractiveActivity activity = show(ad);
        WebView web = webView(activity);
        // The page URL is built from the server's URL, so this check holds on whatever port the
        // server picked.
        assertEquals(server.url() + "/files/page.html", shadowOf(web).getLastLoadedUrl());

        ((JsBridge) shadowOf(web).getJavascriptInterface("sdk")).close();
        // The close callback arrives only after the main looper is idled, so the test waits for it
        // instead of asserting at once.
        await(() -> events.size() == 2);
        assertEquals(List.of("ready", "close"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void externalLinkOpensOutsideAndClosesTheAd() throws Exception {
        InteractiveActivity activity = show(load("102"));
        WebView web = webView(activity);
        // Returning true means the WebView doesn't load the URL itself; the URL is passed on as
        // the data of the next started activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.game"));
        assertEquals("market://details?id=com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
        await(() -> events.size() == 2);
        assertEquals("close", events.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placementWithoutPageFails() throws Exception {
        load("105");
        // A failed load sends only the failure, with no ready event before it.
        assertEquals(List.of("fail 2001"), events);
    }
}

/*
 * Tests InterstitialAd against SdkServer. Placement 101 loads, is shown, and InterstitialActivity
 * is built from the recorded intent. A click on the image reports a click and opens the ad's link.
 * A click on the second child closes the ad and finishes the activity. Placement 105 fails to
 * load, and a show afterwards reports a second failure.
 */
package com.norlanex.mdt.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlanex.mdt.sdk.StandInTest;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialActivity;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAd;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAdListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends StandInTest {

    private InterstitialAd load(String placementId) throws InterruptedException {
        startSdk();
        InterstitialAd ad = new InterstitialAd(app, placementId);
        ad.setListener(new InterstitialAdListener() {
            public void onADReady() { events.add("ready"); }
            public void onADClick() { events.add("click"); }
            public void onADFail(String code) { events.add("fail " + code); }
            public void onADClose() { events.add("close"); }
        });
        ad.loadAd(app);
        await(() -> events.size() == 1);
        return ad;
    }

    @Test
    public void loadShowClickAndClose() throws Exception {
        InterstitialAd ad = load("101");
        assertTrue(ad.isReady());
        ad.show(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());

        // setup runs the activity through its creation lifecycle, so its views exist before they
        // are inspected.
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();
        // Expects the image as the first child and the close mark as the second, the order
        // DrawCrossMarkView.addTo produces by adding the mark last.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) container.getChildAt(0);
        // Checks that the full image from the server was decoded and set, by its 480 px height.
        assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        image.performClick();
        await(() -> events.size() == 2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/interstitial", opened.getDataString());

        // The second child is the close mark; clicking it should send "close" and finish the
        // activity.
        container.getChildAt(1).performClick();
        await(() -> events.size() == 3);
        assertEquals(List.of("ready", "click", "close"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placementWithoutAdFailsAndCannotShow() throws Exception {
        InterstitialAd ad = load("105");
        // Showing after a failed load gives "2007" instead of starting an activity.
        ad.show(app);
        await(() -> events.size() == 2);
        assertEquals(List.of("fail 2001", "fail 2007"), events);
    }
}

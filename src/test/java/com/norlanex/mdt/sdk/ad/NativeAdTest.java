/*
 * Tests NativeAd bound to an app-built NativeAdView. Binding before the load leaves the views
 * empty and the view not clickable. Binding after the load fills title, description, call to
 * action, icon and media, and a click reports the ad and opens its link. Placement 105 fails with
 * "2001".
 */
package com.norlanex.mdt.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.mdt.sdk.StandInTest;
import com.norlanex.mdt.sdk.ad.nativead.MediaView;
import com.norlanex.mdt.sdk.ad.nativead.NativeAd;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdListener;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdView;
import com.norlanex.mdt.sdk.bean.AdInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends StandInTest {

    /**
     * Only starts the SDK and attaches the listener, so each test decides when to load.
     */
    private NativeAd create(String placementId) throws InterruptedException {
        startSdk();
        NativeAd ad = new NativeAd(app, placementId);
        ad.setListener(new NativeAdListener() {
            public void onADReady(AdInfo info) { events.add("ready " + info.getTitle()); }
            public void onADClick(AdInfo info) { events.add("click " + info.getTitle()); }
            public void onADFail(String code) { events.add("fail " + code); }
        });
        return ad;
    }

    private static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void loadedAdFillsTheAppsViewsAndOpensItsLink() throws Exception {
        NativeAd ad = create("103");
        NativeAdView view = new NativeAdView(app);
        TextView title = new TextView(app);
        TextView desc = new TextView(app);
        TextView cta = new TextView(app);
        ImageView icon = new ImageView(app);
        MediaView media = new MediaView(app);
        view.setTitleView(title);
        view.setDescView(desc);
        view.setCallToActionView(cta);
        view.setIconView(icon);
        view.setMediaView(media);

        // Binding before any load tests the empty case: no text and no click listener.
        view.setNativeAd(ad);
        assertEquals("", title.getText().toString());
        assertFalse(view.hasOnClickListeners());

        ad.loadAd(app);
        await(() -> events.size() == 1);
        // The view must be bound again after loading; the earlier binding doesn't pick up the
        // loaded ad.
        view.setNativeAd(ad);
        assertEquals("Stand-in native", title.getText().toString());
        assertEquals("A native ad from the stand-in", desc.getText().toString());
        assertEquals("Install", cta.getText().toString());
        assertEquals(64, width(icon));
        // MediaView holds the image as its first child; 320 px is the width of the decoded media
        // image.
        assertEquals(320, width((ImageView) media.getChildAt(0)));

        // The click goes to the whole NativeAdView, not to a single child view.
        view.performClick();
        await(() -> events.size() == 2);
        assertEquals(List.of("ready Stand-in native", "click Stand-in native"), events);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/native", opened.getDataString());
    }

    @Test
    public void placementWithoutAdFails() throws Exception {
        create("105").loadAd(app);
        await(() -> events.size() == 1);
        // Only the failure is reported; no ready callback comes before it.
        assertEquals(List.of("fail 2001"), events);
    }
}

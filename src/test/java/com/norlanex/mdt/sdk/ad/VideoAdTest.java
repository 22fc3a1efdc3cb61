/*
 * Drives the video ad flow under Robolectric. A plain host activity loads a placement and shows
 * it, and the VideoActivity is then built from the captured start intent so that its VideoView can
 * be driven by hand. Every listener callback is added as a short string to the shared events list.
 * Each step waits for that list to reach an expected size, so the tests rely on callbacks arriving
 * in order and exactly once, and the final comparison of the whole list fails on any extra or
 * missing callback.
 */
package com.norlanex.mdt.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.norlanex.mdt.sdk.StandInTest;
import com.norlanex.mdt.sdk.ad.videoad.VideoActivity;
import com.norlanex.mdt.sdk.ad.videoad.VideoAd;
import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends StandInTest {

    private final VideoAd video = VideoAd.getInstance();
    private Activity host;

    @Before
    public void startAndListen() throws Exception {
        startSdk();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback becomes a "name argument" string such as "finish 104 true", which is the
        // form the final list comparison expects.
        video.setListener(new VideoAdListener() {
            public void onADReady(String pid) { events.add("ready " + pid); }
            public void onADClick(String pid) { events.add("click " + pid); }
            public void onADFail(String code) { events.add("fail " + code); }
            public void onAdFinish(String placementId, boolean completed) { events.add("finish " + placementId + " " + completed); }
        });
    }

    /**
     * Loads the placement, waits for exactly one new event, then requires isReady before calling
     * show. In Robolectric, show only records the start intent, so the activity is built and set
     * up here from that intent, and its controller is returned for lifecycle calls.
     */
    private ActivityController<VideoActivity> loadAndShow(String placementId) {
        // Counted before loadAd so the wait also works later in a test; on the second load events
        // already holds 3 entries, so the wait is for 4.
        int before = events.size();
        video.loadAd(host, placementId);
        await(() -> events.size() == before + 1);
        assertTrue(video.isReady(placementId));
        video.show(host, placementId);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VideoActivity.class, started).setup();
    }

    @Test
    public void videoPlaysToTheEndThenASecondIsLeftEarly() throws Exception {
        ActivityController<VideoActivity> controller = loadAndShow("104");
        // The content frame's first child is the ad layout and that layout's first child is the
        // VideoView; if VideoActivity orders its views differently, these casts break.
        ViewGroup container = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        VideoView view = (VideoView) container.getChildAt(0);
        assertEquals(server.url() + "/files/clip.mp4", shadowOf(view).getVideoURIString());
        // START means playback was requested during setup, without any user action.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        // A click must report "click 104" and start the ad's target URL as a new activity, making
        // it the second event.
        view.performClick();
        await(() -> events.size() == 2);
        assertEquals("https://example.com/video", shadowOf(app).getNextStartedActivity().getDataString());

        // Robolectric plays no media, so completion is fired by calling the listener the activity
        // registered; passing null works only while that listener ignores its MediaPlayer
        // argument.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        await(() -> events.size() == 3);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // After a shown ad finishes, the placement is no longer ready, so the second round needs a
        // fresh loadAd.
        assertFalse("an ad shows once", video.isReady("104"));

        VideoActivity second = loadAndShow("104").get();
        // Leaving with back before completion must end with completed false, as the fifth event.
        second.onBackPressed();
        await(() -> events.size() == 5);
        assertTrue(second.isFinishing());
        assertEquals(List.of("ready 104", "click 104", "finish 104 true", "ready 104", "finish 104 false"), events);
    }

    @Test
    public void placementWithoutAdFailsAndCannotShow() {
        // Loading this placement must yield fail 2001, and show on a placement that is not ready
        // must report fail 2007 instead of starting an activity.
        video.loadAd(host, "105");
        await(() -> events.size() == 1);
        video.show(host, "105");
        await(() -> events.size() == 2);
        assertEquals(List.of("fail 2001", "fail 2007"), events);
    }
}

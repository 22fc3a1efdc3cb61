/*
 * Drives ExampleActivity end to end in one test. It builds the activity, waits for the SDK's
 * check-in to finish, calls loadAds, then polls the main looper and the queue of started
 * activities. Each Intent the SDK fires is either a view Intent, which is printed, or one of the
 * three ad activities, which the loop builds and acts on as a user would. After three ads have
 * been handled or 20 seconds have passed, it taps the native ad if it is on screen. Finally it
 * prints any view Intents that follow.
 */
package com.norlanex.mdt.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.norlanex.mdt.sdk.StandInTest;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveActivity;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialActivity;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdView;
import com.norlanex.mdt.sdk.ad.videoad.VideoActivity;
import com.norlanex.mdt.sdk.shell.CKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs ExampleActivity under Robolectric against the stand-in server, playing the user and the
 * system: it launches each activity that the SDK starts, taps the ad, then closes it with the
 * close mark, back or by watching to the end. It prints what comes back and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun extends StandInTest {

    /**
     * Returns the first child of the activity's content frame, which is the view passed to
     * setContentView; every SDK activity and showNative set exactly one root view.
     */
    private static ViewGroup content(android.app.Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void run() throws Exception {
        ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Waits until CKService no longer reports uninitialized, meaning the worker thread started
        // by init is done, before any ad is loaded.
        await(() -> !CKService.getInstance().uninitialized);
        ExampleActivity.print("init", "started against " + server.url());
        app.loadAds();

        // shown counts the interstitial, interactive and video ads handled; the native ad opens no
        // activity, so it is not counted. The 20-second deadline ends the loop if an ad never
        // becomes ready.
        int shown = 0;
        long end = System.currentTimeMillis() + 20_000;
        while (shown < 3 && System.currentTimeMillis() < end) {
            // Runs pending main-looper tasks, so that work posted to the main thread takes effect
            // before the queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric does not launch started activities; it queues their Intents, so each one
            // is taken here and acted on.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            } else if (intent.getComponent() == null) {
                ExampleActivity.print("system", "opens " + intent.getDataString());
            } else if (intent.getComponent().getClassName().equals(InterstitialActivity.class.getName())) {
                // InterstitialEvent.onCreate adds the image view first and the close mark second,
                // so clicking child 0 taps the ad and clicking child 1 closes it.
                ViewGroup ad = content(Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get());
                ad.getChildAt(0).performClick();
                ad.getChildAt(1).performClick();
                shown++;
            } else if (intent.getComponent().getClassName().equals(InteractiveActivity.class.getName())) {
                InteractiveActivity ad = Robolectric.buildActivity(InteractiveActivity.class, intent).setup().get();
                // The AdWebView is the root's first child. Its last loaded URL is printed, then
                // back closes the ad.
                ExampleActivity.print("interactive", "page " + shadowOf((android.webkit.WebView) content(ad).getChildAt(0)).getLastLoadedUrl());
                ad.onBackPressed();
                shown++;
            } else if (intent.getComponent().getClassName().equals(VideoActivity.class.getName())) {
                VideoView video = (VideoView) content(Robolectric.buildActivity(VideoActivity.class, intent).setup().get()).getChildAt(0);
                ExampleActivity.print("video", "plays " + shadowOf(video).getVideoURIString());
                // A click opens the ad's link. Calling the completion listener then plays the
                // watched-to-the-end case, so onAdFinish reports true.
                video.performClick();
                shadowOf(video).getOnCompletionListener().onCompletion(null);
                shown++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Taps only when showNative has replaced the app's content with a NativeAdView, that is,
        // when the native ad loaded.
        if (content(app) instanceof NativeAdView) {
            content(app).performClick();
        }
        // Gives work still running a moment, then drains the main looper and prints the view
        // Intents queued by the last clicks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            ExampleActivity.print("system", "opens " + intent.getDataString());
        }
    }
}

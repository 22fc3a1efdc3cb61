/*
 * Starts the SDK in onCreate, then in loadAds creates an interstitial, an interactive, a native
 * and a video ad. Each ad gets a listener that prints its callbacks and shows the ad as soon as
 * onADReady fires. The interstitial, interactive and native ads are final locals that their own
 * anonymous listeners reach to call show. The video ad goes through the VideoAd singleton and is
 * loaded and shown by placement id. showNative builds a plain column of views, hands them to a
 * NativeAdView through setNativeAd, then reads back what the SDK filled in.
 */
package com.norlanex.mdt.example;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mdt.sdk.AdtAds;
import com.norlanex.mdt.sdk.Callback;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAd;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAd;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.norlanex.mdt.sdk.ad.nativead.MediaView;
import com.norlanex.mdt.sdk.ad.nativead.NativeAd;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdListener;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdView;
import com.norlanex.mdt.sdk.ad.videoad.VideoAd;
import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;
import com.norlanex.mdt.sdk.bean.AdInfo;

/**
 * An app's activity: starts the SDK with its app key, then loads one ad of each kind and shows it
 * when it is ready, printing every callback.
 */
public class ExampleActivity extends Activity {

    /**
     * Prints one tagged line to standard output; for example print("native", "onADFail 2001")
     * gives "[native] onADFail 2001". ExampleRun calls it too, so its lines interleave with the
     * activity's.
     */
    static void print(String ad, String what) {
        System.out.println("[" + ad + "] " + what);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init returns at once and does its work on a worker thread. Only errors come back through
        // this callback, so success shows only as the SDK becoming usable.
        AdtAds.init(this, "demo-app-key", new Callback() {
            public void onError(String error) { print("init", "onError " + error); }
        });
    }

    /** What the app does once the SDK has started, say from a button. */
    public void loadAds() {
        // The listener needs the ad object to call show, so the ad is created first as a final
        // local. Every ad here then sets its listener before calling loadAd.
        final InterstitialAd interstitial = new InterstitialAd(this, "101");
        interstitial.setListener(new InterstitialAdListener() {
            public void onADReady() { print("interstitial", "onADReady"); interstitial.show(ExampleActivity.this); }
            public void onADClick() { print("interstitial", "onADClick"); }
            public void onADFail(String error) { print("interstitial", "onADFail " + error); }
            public void onADClose() { print("interstitial", "onADClose"); }
        });
        interstitial.loadAd(this);

        final InteractiveAd interactive = new InteractiveAd(this, "102");
        interactive.setListener(new InteractiveAdListener() {
            public void onADReady() { print("interactive", "onADReady"); interactive.show(ExampleActivity.this); }
            public void onADFail(String error) { print("interactive", "onADFail " + error); }
            public void onADClose() { print("interactive", "onADClose"); }
        });
        interactive.loadAd(this);

        final NativeAd nativeAd = new NativeAd(this, "103");
        nativeAd.setListener(new NativeAdListener() {
            // info is the loaded creative. showNative then binds it into a fresh view tree that
            // replaces the activity's content.
            public void onADReady(AdInfo info) { print("native", "onADReady " + info.getTitle()); showNative(nativeAd); }
            public void onADClick(AdInfo info) { print("native", "onADClick " + info.getTitle()); }
            public void onADFail(String error) { print("native", "onADFail " + error); }
        });
        nativeAd.loadAd(this);

        // One shared video object serves every placement. Its listener is set once, and each
        // callback names the placement it concerns.
        VideoAd.getInstance().setListener(new VideoAdListener() {
            public void onADReady(String pid) { print("video", "onADReady " + pid); VideoAd.getInstance().show(ExampleActivity.this, pid); }
            public void onADClick(String pid) { print("video", "onADClick " + pid); }
            public void onADFail(String error) { print("video", "onADFail " + error); }
            // In VideoEvent, completed is true when the video played to its end, and false when it
            // was closed by the close mark or back.
            public void onAdFinish(String placementId, boolean completed) { print("video", "onAdFinish " + placementId + " " + completed); }
        });
        // Unlike the other ads, the placement id is passed at load time rather than to a
        // constructor.
        VideoAd.getInstance().loadAd(this, "104");
    }

    /**
     * The column holds the views in display order. The set*View calls tell NativeAdView which of
     * those views receive the title, description, icon, media and call to action.
     */
    private void showNative(NativeAd ad) {
        NativeAdView adView = new NativeAdView(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        TextView desc = new TextView(this);
        ImageView icon = new ImageView(this);
        MediaView media = new MediaView(this);
        TextView cta = new TextView(this);
        column.addView(icon);
        column.addView(title);
        column.addView(desc);
        column.addView(media);
        column.addView(cta);
        adView.addView(column);
        adView.setTitleView(title);
        adView.setDescView(desc);
        adView.setIconView(icon);
        adView.setMediaView(media);
        adView.setCallToActionView(cta);
        // Called after every set*View call, because NativeEvent's registerView fills only the
        // views the NativeAdView already holds.
        adView.setNativeAd(ad);
        setContentView(adView);
        // The media view's first child is the ImageView that registerView adds after clearing it;
        // the casts here and below read the bitmaps that registerView set.
        ImageView mediaImage = (ImageView) media.getChildAt(0);
        // Reads back the filled texts and the pixel widths of both bitmaps, so the output shows
        // what was bound.
        print("native", "shows title=\"" + title.getText() + "\" desc=\"" + desc.getText() + "\" cta=\"" + cta.getText()
                + "\" icon " + ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() + " px wide, media "
                + ((BitmapDrawable) mediaImage.getDrawable()).getBitmap().getWidth() + " px wide");
    }
}

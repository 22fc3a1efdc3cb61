/*
 * One object serves every placement: load stores a creative per placement id, and show starts
 * VideoActivity with that id. The activity then calls onPostCreate, which reads the id from its
 * Intent, records it as the showing id, and builds a full-screen VideoView with a close mark.
 * onResume starts playback and onPause pauses it. Completion, the close mark and back all go
 * through finish, which reports onAdFinish with the showing id and ends the activity. onDestroy
 * then drops that placement's creative. The showing state is a single pair of fields, so one video
 * plays at a time.
 */
package com.norlanex.mdt.sdk.ad.videoad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adt.internal.AdLog;
import com.adt.internal.UrlHandler;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoActivityEvent;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.norlanex.mdt.sdk.ad.videoad.view.DrawCrossMarkView;
import com.norlanex.mdt.sdk.bean.AdInfo;
import com.norlanex.mdt.sdk.shell.AdRequest;
import com.norlanex.mdt.sdk.shell.LoadExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The rewarded video ads of every placement: keeps a creative per placement and plays it full
 * screen in VideoActivity. Watching to the end reports onAdFinish(placementId, true); leaving early, false.
 */
public class VideoEvent implements IVideoEvent, IVideoActivityEvent {

	/**
	 * Synchronized because loads write from LoadExecutor while the activity reads on the main
	 * thread. It holds one creative per placement, and a new load replaces the old one.
	 */
	private final Map<String, AdInfo> ads = Collections.synchronizedMap(new HashMap<String, AdInfo>());
	/**
	 * volatile because setListener may run on the main thread while loads read the listener on the
	 * worker thread.
	 */
	private volatile VideoAdListener listener;
	private String showingPlacementId;
	private VideoView videoView;

	public VideoEvent(VideoAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void setListener(VideoAdListener listener) {
		this.listener = listener;
	}

	/**
	 * On LoadExecutor: the placement's creative. Without one that names a video the listener gets
	 * "2001".
	 */
	@Override
	public void load(Activity activity, final String placementId, final String extId) {
		final Context context = activity.getApplicationContext();
		LoadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					AdInfo ad = AdRequest.load(context, placementId, extId);
					// A creative without a video URL counts as no ad and is not stored.
					if (ad != null && !TextUtils.isEmpty(ad.getVideo())) {
						// Stored before onADReady, so a show started from inside the callback, as
						// ExampleActivity does, finds it.
						ads.put(placementId, ad);
						if (listener != null) {
							listener.onADReady(placementId);
						}
						return;
					}
				} catch (Exception e) {
					AdLog.error("video load error", e);
				}
				if (listener != null) {
					listener.onADFail("2001");
				}
			}
		});
	}

	@Override
	public boolean isReady(String placementId) {
		return ads.containsKey(placementId);
	}

	@Override
	public void show(Activity activity, String placementId) {
		// Unlike the other ads, show takes an Activity, so no NEW_TASK flag is needed.
		activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("placementId", placementId));
	}

	@Override
	public void destroy(Context context) {
		ads.clear();
	}

	@Override
	public void onPostCreate(final Activity activity) {
		showingPlacementId = activity.getIntent().getStringExtra("placementId");
		// Looks the creative up by the id in the Intent; it stays in the map until onDestroy.
		final AdInfo ad = ads.get(showingPlacementId);
		RelativeLayout container = new RelativeLayout(activity);
		container.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(activity);
		videoView.setVideoURI(Uri.parse(ad.getVideo()));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// Playing to the end is the only path that reports completed as true.
				finish(activity, true);
			}
		});
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onADClick(showingPlacementId);
				}
				UrlHandler.openUrl(activity, ad.getLink());
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(videoView, params);
		// The close mark ends the ad as not completed, the same as back.
		DrawCrossMarkView.addTo(container, Color.WHITE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish(activity, false);
			}
		});
		activity.setContentView(container);
	}

	@Override
	public void onPause(Activity activity) {
		if (videoView != null) {
			videoView.pause();
		}
	}

	/**
	 * Starts the video, and resumes it after a pause.
	 */
	@Override
	public void onResume(Activity activity) {
		if (videoView != null) {
			// On the first resume this begins playback; after onPause it continues from where the
			// video stopped.
			videoView.start();
		}
	}

	/**
	 * Drops the placement's creative, so an ad shows once.
	 */
	@Override
	public void onDestroy(Activity activity) {
		// After this, isReady is false for the placement, so the app must load it again before the
		// next show.
		ads.remove(showingPlacementId);
		videoView = null;
	}

	@Override
	public void onBackPressed(Activity activity) {
		finish(activity, false);
	}

	/**
	 * Reports before finishing; onDestroy runs later, so showingPlacementId is still set when the
	 * listener receives it.
	 */
	private void finish(Activity activity, boolean completed) {
		if (listener != null) {
			listener.onAdFinish(showingPlacementId, completed);
		}
		activity.finish();
	}
}

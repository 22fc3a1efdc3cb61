/*
 * load fetches the creative and then its image on LoadExecutor, keeping both only when the image
 * loaded, and calls the listener from that thread. show only starts InterstitialActivity with the
 * placement id. The activity then calls onCreate, which builds the screen from the stored image
 * and link, and onBackPressed. isReady follows the image, and destroy drops both fields. This one
 * object is both the load-side event and the activity-side event, so onCreate needs a finished
 * load.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adt.internal.AdLog;
import com.adt.internal.UrlHandler;
import com.norlanex.mdt.sdk.ad.videoad.view.DrawCrossMarkView;
import com.norlanex.mdt.sdk.bean.AdInfo;
import com.norlanex.mdt.sdk.shell.AdRequest;
import com.norlanex.mdt.sdk.shell.LoadExecutor;

/**
 * An interstitial ad of one placement: loads its image from the sdk host, then shows it full
 * screen in InterstitialActivity with a close mark.
 */
public class InterstitialEvent implements IInterstitialEvent, IInterstitialActivityEvent {

	private final Context context;
	private final String placementId;
	private final InterstitialAdListener listener;
	/**
	 * volatile because load writes these fields on a worker thread while onCreate and isReady read
	 * them on the main thread.
	 */
	private volatile AdInfo info;
	private volatile Bitmap image;

	public InterstitialEvent(Context context, String placementId, InterstitialAdListener listener) {
		this.context = context.getApplicationContext();
		this.placementId = placementId;
		this.listener = listener;
	}

	/**
	 * On LoadExecutor: the creative, then its image. Without either the listener gets "2001".
	 */
	@Override
	public void load(Context context) {
		LoadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					AdInfo ad = AdRequest.load(InterstitialEvent.this.context, placementId, null);
					// The image is requested only if a creative came back; a null from either step
					// falls through to the failure call.
					Bitmap bitmap = ad == null ? null : AdRequest.loadImage(InterstitialEvent.this.context, ad.getImage());
					if (bitmap != null) {
						// The fields are set before onADReady, so a show started from inside the
						// callback finds them.
						info = ad;
						image = bitmap;
						if (listener != null) {
							listener.onADReady();
						}
						// Returning keeps a success from reaching the failure call below; an
						// exception from either request also ends in "2001".
						return;
					}
				} catch (Exception e) {
					AdLog.error("interstitial load error", e);
				}
				if (listener != null) {
					listener.onADFail("2001");
				}
			}
		});
	}

	@Override
	public void destroy() {
		image = null;
		info = null;
	}

	@Override
	public boolean isReady() {
		return image != null;
	}

	@Override
	public void show(Context context) {
		Intent intent = new Intent(context, InterstitialActivity.class).putExtra("placementId", placementId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onCreate(final Activity activity) {
		RelativeLayout container = new RelativeLayout(activity);
		container.setBackgroundColor(Color.BLACK);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The image view is added first and the close mark second; ExampleRun clicks the children
		// by that order.
		imageView.setImageBitmap(image);
		// The link is read once here, so clicks use the creative stored when the screen was built.
		final String link = info.getLink();
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onADClick();
				}
				UrlHandler.openUrl(activity, link);
			}
		});
		container.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// The close mark reports the close through onBackPressed and then finishes the activity
		// itself.
		DrawCrossMarkView.addTo(container, Color.WHITE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed(activity);
				activity.finish();
			}
		});
		activity.setContentView(container);
	}

	@Override
	public void onDestroy(Activity activity) {
		// The image stays loaded: the app may show the ad again or destroy it.
	}

	/**
	 * Reports the close; the activity's own back handling then finishes it.
	 */
	@Override
	public void onBackPressed(Activity activity) {
		if (listener != null) {
			listener.onADClose();
		}
	}
}

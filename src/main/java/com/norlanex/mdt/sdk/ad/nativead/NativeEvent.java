/*
 * load fetches the creative, its icon and its image, in that order, on LoadExecutor and stores all
 * three only if every step succeeded. getNativeViewEvent wraps a snapshot of them in a ViewEvent.
 * Its registerView fills the NativeAdView's title, description, call-to-action, icon and media
 * views, and sets a click listener that reports the click and opens the link. The outer destroy
 * clears the loaded data, while ViewEvent.destroy undoes what registerView did to the view.
 */
package com.norlanex.mdt.sdk.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adt.internal.AdLog;
import com.adt.internal.UrlHandler;
import com.norlanex.mdt.sdk.bean.AdInfo;
import com.norlanex.mdt.sdk.shell.AdRequest;
import com.norlanex.mdt.sdk.shell.LoadExecutor;

/**
 * A native ad of one placement: loads its creative, icon and image from the sdk host; its view
 * event fills the views that the app set on a NativeAdView.
 */
public class NativeEvent implements INativeEvent {

	private final Context context;
	private final String placementId;
	private final NativeAdListener listener;
	/**
	 * volatile because load writes these fields on a worker thread while getNativeViewEvent reads
	 * them on the app's thread.
	 */
	private volatile AdInfo info;
	private volatile Bitmap icon;
	private volatile Bitmap media;

	public NativeEvent(Context context, String placementId, NativeAdListener listener) {
		this.context = context.getApplicationContext();
		this.placementId = placementId;
		this.listener = listener;
	}

	/**
	 * On LoadExecutor: the creative, its icon and its image. Without all three the listener gets
	 * "2001".
	 */
	@Override
	public void load() {
		LoadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					AdInfo ad = AdRequest.load(context, placementId, null);
					Bitmap iconBitmap = ad == null ? null : AdRequest.loadImage(context, ad.getIcon());
					// Each step runs only if the one before it gave a result: a null creative
					// skips both images and a null icon skips the image, and every such case ends
					// in "2001".
					Bitmap mediaBitmap = iconBitmap == null ? null : AdRequest.loadImage(context, ad.getImage());
					if (mediaBitmap != null) {
						icon = iconBitmap;
						media = mediaBitmap;
						// info is written last because getNativeViewEvent tests only info; once
						// info is set, icon and media are already set.
						info = ad;
						if (listener != null) {
							// The listener receives the AdInfo itself, so the app can read its
							// texts without binding a view.
							listener.onADReady(ad);
						}
						return;
					}
				} catch (Exception e) {
					AdLog.error("native load error", e);
				}
				if (listener != null) {
					listener.onADFail("2001");
				}
			}
		});
	}

	/**
	 * Null until an ad is loaded.
	 */
	@Override
	public INativeViewEvent getNativeViewEvent(Context context) {
		// The ViewEvent captures the current fields, so a later destroy or load does not change a
		// view that is already bound.
		return info == null ? null : new ViewEvent(info, icon, media);
	}

	@Override
	public void destroy() {
		info = null;
		icon = null;
		media = null;
	}

	private class ViewEvent implements INativeViewEvent {

		private final AdInfo ad;
		private final Bitmap iconBitmap;
		private final Bitmap mediaBitmap;
		/**
		 * Set by registerView so that destroy can find the view it changed.
		 */
		private NativeAdView adView;

		ViewEvent(AdInfo ad, Bitmap iconBitmap, Bitmap mediaBitmap) {
			this.ad = ad;
			this.iconBitmap = iconBitmap;
			this.mediaBitmap = mediaBitmap;
		}

		/**
		 * Fills the views that are set, and makes a click on the ad view open the ad's link.
		 */
		@Override
		public void registerView(final NativeAdView nativeAdView) {
			adView = nativeAdView;
			setText(nativeAdView.getTitleView(), ad.getTitle());
			setText(nativeAdView.getDescView(), ad.getDesc());
			setText(nativeAdView.getCallToActionView(), ad.getCallToAction());
			// The icon is filled only when the app's icon view is an ImageView; any other view, or
			// none, is left alone.
			if (nativeAdView.getIconView() instanceof ImageView) {
				((ImageView) nativeAdView.getIconView()).setImageBitmap(iconBitmap);
			}
			MediaView mediaView = nativeAdView.getMediaView();
			if (mediaView != null) {
				ImageView image = new ImageView(mediaView.getContext());
				image.setImageBitmap(mediaBitmap);
				// Old children are removed first, so binding again still leaves exactly one image
				// as child 0.
				mediaView.removeAllViews();
				mediaView.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
			}
			// The listener goes on the whole NativeAdView, so a tap on any non-clickable part of
			// the ad counts as a click.
			nativeAdView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onADClick(ad);
					}
					UrlHandler.openUrl(nativeAdView.getContext(), ad.getLink());
				}
			});
		}

		@Override
		public void destroy() {
			if (adView != null) {
				// Removes the click listener and the media image but leaves the texts and icon as
				// they were.
				adView.setOnClickListener(null);
				if (adView.getMediaView() != null) {
					adView.getMediaView().removeAllViews();
				}
				adView = null;
			}
		}

		private void setText(View view, String text) {
			// A null view or one that is not a TextView is skipped; a null text leaves the view
			// empty.
			if (view instanceof TextView) {
				((TextView) view).setText(text);
			}
		}
	}
}

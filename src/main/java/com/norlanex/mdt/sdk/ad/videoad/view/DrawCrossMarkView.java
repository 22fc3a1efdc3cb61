/*
 * Draws an X from corner to corner of its own bounds, using an anti-aliased stroke 2 dp wide in
 * the colour given to the constructor. The static addTo builds one at 20 dp square and pins it to
 * a RelativeLayout's top-right corner. dp2px does the dp-to-pixel conversion for both the stroke
 * and the size.
 */
package com.norlanex.mdt.sdk.ad.videoad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The ads' close mark: a cross drawn in the given colour across the view.
 */
public class DrawCrossMarkView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawCrossMarkView(Context context, int color) {
		super(context);
		paint.setColor(color);
		// The stroke is converted to pixels here, so on a screen with density 3.0 it is 6 px wide.
		paint.setStrokeWidth(dp2px(context, 2.0F));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// The two lines run from top-left to bottom-right and from top-right to bottom-left, so
		// the cross always spans the view's current size.
		canvas.drawLine(0, 0, w, h, paint);
		canvas.drawLine(w, 0, 0, h, paint);
	}

	/**
	 * Adds a 20 dp close mark to the container's top-right corner, above the views it holds. The
	 * 30 margins are raw pixels, not dp.
	 */
	public static DrawCrossMarkView addTo(RelativeLayout container, int color) {
		DrawCrossMarkView mark = new DrawCrossMarkView(container.getContext(), color);
		// The cast truncates instead of rounding: at density 2.625, 20 dp gives 52.5, which
		// becomes 52 px.
		int size = (int) dp2px(container.getContext(), 20.0F);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(30, 30, 30, 30);
		// RelativeLayout draws its children in the order they were added, so the mark must be
		// added last.
		container.addView(mark, params);
		return mark;
	}

	public static float dp2px(Context context, float dp) {
		// Multiplies by density with no rounding, so 20 dp at density 2.0 gives 40.0.
		return dp * context.getResources().getDisplayMetrics().density;
	}
}

package com.norlanex.mdt.sdk.ad.videoad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The ads' close mark: a cross drawn in the given colour across the view.
 */
public class DrawCrossMarkView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawCrossMarkView(Context context, int color) {
		super(context);
		paint.setColor(color);
		paint.setStrokeWidth(dp2px(context, 2.0F));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawLine(0, 0, w, h, paint);
		canvas.drawLine(w, 0, 0, h, paint);
	}

	public static float dp2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}

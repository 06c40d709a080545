/*
 * Paints a square whose colour at each point mixes a vertical white-to-black gradient with a
 * horizontal white-to-hue gradient. setHue stores the hue and invalidates, so onDraw rebuilds both
 * shaders from the current measured size on every draw.
 */
package de.brasafen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Saturation/value square of the extended colour picker: for the current hue, saturation rises
 * from left to right and value falls from top to bottom.
 */
public final class FarbDialogExtendedView extends View {

	private final Paint paint = new Paint();
	private float hue = 0.f;

	public FarbDialogExtendedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setHue(float hue) {
		this.hue = hue;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		final Shader value = new LinearGradient(0.f, 0.f, 0.f, height, Color.WHITE, Color.BLACK,
				Shader.TileMode.CLAMP);
		final Shader saturation = new LinearGradient(0.f, 0.f, width, 0.f, Color.WHITE,
				Color.HSVToColor(new float[] { hue, 1.f, 1.f }), Shader.TileMode.CLAMP);
		// MULTIPLY takes the per-channel product, so the top-right corner is white times the pure
		// hue, i.e. the hue itself, while the whole bottom edge is black.
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0.f, 0.f, width, height, paint);
	}
}

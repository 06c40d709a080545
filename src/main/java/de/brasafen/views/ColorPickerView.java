package de.brasafen.views;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import de.brasafen.dialoge.ColorListener;

/**
 * The classic rainbow color wheel.
 */
public final class ColorPickerView extends View {
	// Default center of the color wheel and radius of the color field
	private static int centerX = 150;
	private static int centerY = 150;
	private static int innerRadius = 50;
	
	private static float PI = 3.1415926f;

	private final int[]			colors;
	private Paint				centerPaint;
	private Paint				wheelPaint;

	private boolean				centerHighlighted;
	private boolean				centerTouched;
	private ColorListener		listener;

	/**
	 * Interpolates linearly between two integers.
	 * 
	 * @param first Start value.
	 * @param second End value.
	 * @param fraction Position between both values.
	 * @return Interpolated value.
	 */
	private static int lerp(int first, int second, float fraction) {
		return first + Math.round(fraction * (second - first));
	}

	/**
	 * Inflates the view.
	 * 
	 * @param drawingView The drawing view. Used to access Context.
	 * @param activity Our activity to determine screen properties.
	 * @param picker The listener called when a color selection is made through this View.
	 * @param color The initially selected color.
	 */
	public ColorPickerView(DrawingView drawingView, Activity activity, ColorListener picker, int color) {
		super(drawingView.getContext());

		listener = picker;
		// The first and last entries are equal, so the wheel has no seam where the sweep wraps.
		colors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
				0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 }; // all our required colors

		// Create a circle with the colors that is 60 pixels thick.
		// We take the first color, the last color, and all mixed colors in between.
		Shader s = new SweepGradient(0, 0, colors, null);

		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wheelPaint.setShader(s);
		wheelPaint.setStyle(Paint.Style.STROKE);
		wheelPaint.setStrokeWidth(60);

		// Color field at the middle of the circle.
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(color);
		centerPaint.setStrokeWidth(5);

		// Some initializations to determine the current screen settings.
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		// Smaller wheel on small low density screens.
		if(width <= 240 && densityDpi == 120) {
			wheelPaint.setStrokeWidth(40);
			centerX = 100;
			centerY = 100;
			innerRadius = 35;
		} else if(width <= 320 && densityDpi == 160) {
			wheelPaint.setStrokeWidth(50);
			centerX = 120;
			centerY = 120;
			innerRadius = 40;
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Centers the stroke so its outer edge reaches the view edge: 150 - 60 * 0.5 = 120, plus
		// 30 gives 150.
		float r = centerX - (wheelPaint.getStrokeWidth() * 0.5f);

		canvas.translate(centerX, centerY);
		canvas.drawOval(new RectF(-r, -r, r, r), wheelPaint);
		canvas.drawCircle(0, 0, innerRadius, centerPaint);

		// Ring drawn at innerRadius + 5 (55 by default) while the center is held: opaque when the
		// finger is inside it, half transparent when outside.
		if(centerTouched) {
			// setAlpha changes the color's alpha, so the picked color is saved and put back after
			// the ring is drawn.
			int color = centerPaint.getColor();
			centerPaint.setStyle(Paint.Style.STROKE);

			if(centerHighlighted) {
				centerPaint.setAlpha(0xff); // Fully opaque.
			} else {
				centerPaint.setAlpha(0x80); // Semi transparent.
			}

			canvas.drawCircle(0, 0, innerRadius + centerPaint.getStrokeWidth(),
					centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(color);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs; the view is always 2 * centerX by 2 * centerY.
		setMeasuredDimension(centerX * 2, centerY * 2);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - centerX; // offsets
		float y = event.getY() - centerY;

		boolean inCenter = Math.sqrt(x * x + y * y) <= innerRadius;

		// ACTION_DOWN outside the center falls through to ACTION_MOVE on purpose.
		switch(event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				centerTouched = inCenter;

				if(centerTouched) {
					centerHighlighted = true;
					invalidate();
					break;
				}
				// A touch on the wheel picks a color right away.

			case MotionEvent.ACTION_MOVE:

				// A gesture that began in the center never changes the color, even if it moves
				// onto the wheel.
				if(centerTouched) {
					if(centerHighlighted != inCenter) {
						centerHighlighted = inCenter;
						invalidate();
					}
				} else {
					float angle = (float) Math.atan2(y, x);

					// need to turn angle [-PI ; PI] into unit [0, 1]
					float unit = angle / (2 * PI);
					if(unit < 0) {
						unit += 1;
					}

					centerPaint.setColor(interpCircleColor(colors, unit));
					invalidate();

				}

			break;

			case MotionEvent.ACTION_UP:

				// The color is only reported when the touch both starts and ends inside the center
				// circle.
				if(centerTouched) {
					if(inCenter) {
						listener.onColorSelected(centerPaint.getColor());
					}

					centerTouched = false;
					invalidate();
				}

			break;
		}

		return true;
	}

	/**
	 * Maps unit in [0, 1] onto the color stops. Example: 0.25 * 6 = 1.5, so i = 1 and p = 0.5,
	 * halfway between colors[1] and colors[2].
	 */
	private int interpCircleColor(int colors[], float unit) {
		if(unit <= 0) {
			return colors[0];
		}
		// Without this, unit 1 would give i = 6 and colors[i + 1] would be out of bounds.
		if(unit >= 1) {
			return colors[colors.length - 1];
		}

		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;

		// now p is just the fractional part [0...1) and i is the index
		int c0 = colors[i];
		int c1 = colors[i + 1];
		int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
		int r = lerp(Color.red(c0), Color.red(c1), p);
		int g = lerp(Color.green(c0), Color.green(c1), p);
		int b = lerp(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}
}

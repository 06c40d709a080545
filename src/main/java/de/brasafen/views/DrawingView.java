package de.brasafen.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.brasafen.R;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.core.DrawingSession;
import de.brasafen.core.SheetComposer;
import de.brasafen.enumerations.Dirty;
import de.brasafen.enumerations.Pinsel;
import de.brasafen.enumerations.Speicher;
import de.brasafen.vo.PaintConfig;
import de.brasafen.vo.UsedColorsManager;
import de.brasafen.vo.VOVerwendeteFarben;

import java.util.Map;

/**
 * The drawing canvas of this application. Core class.
 * 
 * @see Zeichenflaeche
 * @see SaveImageDialog
 * @see PenPickerDialog
 */
public final class DrawingView extends View {

	private Canvas bitmapCanvas, previewCanvas;

	/**
	 * Static, so it is shared by every DrawingView and read without an instance.
	 */
	public static Dirty dirtyState = Dirty.CLEAN;

	/** Holds the current base bitmap displayed in this drawing view. */
	private Bitmap baseBitmap;

	/**
	 * Holds a preview bitmap. This Bitmap is created anew every time a line,
	 * circle or square is previewed while moving.
	 */
	private Bitmap previewBitmap;
	private Paint bitmapPaint;

	/** Determines whether the base bitmap or the preview bitmap is drawn. */
	private boolean showBaseBitmap = true;

	private boolean showMenuButton = false;

	private Path path;
	Paint paint;

	/** Activity. */
	Zeichenflaeche activity;

	DrawingSession drawingState;
	/**
	 * A single shared brush configuration; changes here affect every view using it.
	 */
	PaintConfig brushSettings = PaintConfig.getInstance();

	/**
	 * @see DrawingView.distanceMoved()
	 */
	private float lastX, lastY;

	/**
	 * @see DrawingView.distanceMoved()
	 */
	private float startX, startY;

	/**
	 * View object used for the options menu. Declared as static variable to be
	 * able to hide the menu from outside.
	 */
	private static View optionsMenuView = null;

	/**
	 * Flag to determine whether the options menu button has already been added
	 * to the parent layout.
	 */
	private boolean menuShown = false;

	/**
	 * Initializes the widget and its data.
	 * 
	 * This constructor is called when a new empty drawing is created. It
	 * initially takes the blank sheet drawable and scales it to the current screen size.
	 * 
	 * @param context The application context.
	 */
	public DrawingView(Context context) {
		super(context);

		activity = (Zeichenflaeche) context;
		drawingState = DrawingSession.getInstance();

		// Determine screen width/height.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// A new drawing starts from the blank sheet scaled to the full display size.
		baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leeresblatt);
		baseBitmap = Bitmap.createScaledBitmap(baseBitmap, width, height, false);

		drawingState.initIds();
		// Clears the file and storage left from a previous drawing, so colors cannot be stored
		// under the old name.
		DrawingSession.lastFileName = null;
		DrawingSession.lastStorage = null;

		init();
	}

	/**
	 * Initializes the widget and its data.
	 * 
	 * This constructor is called when a bitmap should be loaded and displayed.
	 * 
	 * @param context The application context.
	 */
	public DrawingView(Context context, Bitmap bitmap, String filename, Speicher storage) {
		super(context);

		drawingState = DrawingSession.getInstance();
		drawingState.initIds();

		// Loaded images go through SheetComposer before becoming the editable base bitmap.
		baseBitmap = SheetComposer.getInstance().compose((Activity) context, new Bitmap[] { bitmap });

		activity = (Zeichenflaeche) context;

		DrawingSession.lastFileName = filename;
		DrawingSession.lastStorage = storage;

		// Load used color codes for image:
		UsedColorsManager uc = UsedColorsManager.getInstance();
		Map<String, VOVerwendeteFarben> hmcolors = uc.getColorMap().getHmVerwendeteFarben();

		// The first record matching both name and storage value supplies the used colors.
		for(Map.Entry<String, VOVerwendeteFarben> entry : hmcolors.entrySet()) {
			VOVerwendeteFarben curr = entry.getValue();

			// If currently loaded file has used colors set:
			if(curr.getName().equals(DrawingSession.lastFileName)
					&& curr.getSpeicher().equals(DrawingSession.lastStorage.value)) {
				// Fill our ArrayList with "old" color codes:
				drawingState.setIds(curr.getsVerwendeteFarben());
				break; // Exit as once done we load no more ids.
			}
		}

		init();
	}

	/**
	 * Calculates the distance between the start point and the last point. This
	 * is used to determine the radius of the circle to draw.
	 * 
	 * @param x Current x coordinate.
	 * @param y Current y coordinate.
	 * 
	 * @return The distance between start point and last point.
	 */
	private double distanceMoved(float x, float y) {
		// Only take over the new point if it moved far enough.
		if(Math.abs(x - lastX) >= 4 || Math.abs(y - lastY) >= 4) {
			lastX = x;
			lastY = y;
		}

		double dx = startX - lastX;
		double dy = startY - lastY;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Hides the OptionsMenu. Called from other classes.
	 */
	public static void hideOptionsMenu() {
		if(optionsMenuView != null) {
			optionsMenuView.setVisibility(GONE);
			Zeichenflaeche.menuOpen = false;
		}
	}

	/**
	 * Initializes all data. Called by the constructors.
	 */
	private void init() {
		// Determine from pref if options menu button should be displayed:
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
		// The menu button is shown when the preference has never been set.
		showMenuButton = shared.getBoolean(activity.getResources().getString(R.string.prefICSMenu), true);

		bitmapCanvas = new Canvas(baseBitmap);
		// The preview starts as a copy of the base bitmap, so the first frame matches the sheet.
		previewBitmap = Bitmap.createBitmap(baseBitmap);
		previewCanvas = new Canvas();
		previewCanvas.setBitmap(previewBitmap);

		path = new Path();

		bitmapPaint = new Paint();
		bitmapPaint.setDither(true);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Must run last, because it writes into the paint created just above.
		applyBrush();
	}

	/**
	 * Calls the appropriate brush apply function.
	 */
	final void applyBrush() {
		// An unmatched brush leaves the paint as init set it.
		if(brushSettings.getBrush().equals(Pinsel.NORMAL)) {
			applyNormalBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.PRAEGEN)) {
			applyEmbossBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.GEIST)) {
			applyGhostBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.RADIERER)) {
			applyEraserBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.SPRAYDOSE)) {
			applySprayBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.LINIEN)) {
			applyLineBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.KREISE)) {
			applyCircleBrush();
		} else if(brushSettings.getBrush().equals(Pinsel.QUADRAT)) {
			applySquareBrush();
		}
	}

	/**
	 * Sets the width of the brush.
	 * 
	 * @param to Width of brush in int(pixel).
	 */
	public final void setBrushWidth(int to) {
		brushSettings.setStrokeWidth(to);
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
	}

	/**
	 * Shows the option menu.
	 */
	public final void showOptionsMenu() {
		FrameLayout fl = (FrameLayout) getParent();
		if(fl != null) {
			Zeichenflaeche.menuOpen = true;

			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// No root is passed as the view is added to the parent below, in place of the one
			// hidden before.
			fl.removeView(optionsMenuView);
			optionsMenuView = inflater.inflate(R.layout.optionsmenu, null);
			fl.addView(optionsMenuView);

			LinearLayout bt_colorPalette = (LinearLayout) optionsMenuView.findViewById(R.id.btMalpalette);
			bt_colorPalette.setOnClickListener(new ColorDialogClickListener(this));

			LinearLayout bt_brushSize = (LinearLayout) optionsMenuView.findViewById(R.id.btPinsel);
			bt_brushSize.setOnClickListener(new BrushClickListener(this));

			LinearLayout bt_savePicture = (LinearLayout) optionsMenuView.findViewById(R.id.btSpeichern);
			bt_savePicture.setOnClickListener(new SaveClickListener(this));

			LinearLayout bt_undo = (LinearLayout) optionsMenuView.findViewById(R.id.btUndo);
			bt_undo.setOnClickListener(new UndoClickListener(this));

			LinearLayout bt_ruler = (LinearLayout) optionsMenuView.findViewById(R.id.btPinselUndLineal);
			bt_ruler.setOnClickListener(new RulerClickListener(this));
		} else {
			Zeichenflaeche.menuOpen = false;
		}
	}

	public final Bitmap getBaseBitmap() {
		return baseBitmap;
	}

	public final Paint getPaint() {
		return paint;
	}

	/**
	 * Applies the normal painting mode.
	 * 
	 * This includes setting the paint to normal mode, applying the correct
	 * color and brush size as well as setting the hold brush to NORMAL.
	 */
	public final void applyNormalBrush() {
		// The filter is set in brushSettings first, then read into the paint.
		brushSettings.clearMaskFilter();
		paint.setMaskFilter(brushSettings.getMaskFilter());
		paint.setColor(brushSettings.getColor());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.NORMAL);
	}

	/**
	 * Applies the emboss painting mode.
	 * 
	 * This includes setting the paint to emboss mode, applying the correct
	 * color and brush size as well as setting the hold brush to PRAEGEN.
	 */
	public final void applyEmbossBrush() {
		brushSettings.setEmbossMaskFilter();
		paint.setMaskFilter(brushSettings.getMaskFilter());
		paint.setColor(brushSettings.getColor());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.PRAEGEN);
	}

	/**
	 * Applies the spray painting mode.
	 * 
	 * This includes setting the paint to spray mode, applying the correct color
	 * and brush size as well as setting the hold brush to SPRAYDOSE.
	 */
	public final void applySprayBrush() {
		brushSettings.setBlurMaskFilter();
		paint.setMaskFilter(brushSettings.getMaskFilter());
		paint.setColor(brushSettings.getColor());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.SPRAYDOSE);
	}

	/**
	 * Applies the eraser.
	 * 
	 * This includes resetting the mask filter and setting the color
	 * of the paint to white, so basically the only thing is done to draw the
	 * brush white instead of the selected color. Finally, the correct brush
	 * size is applied as well as setting the hold brush to RADIERER.
	 */
	public final void applyEraserBrush() {
		brushSettings.resetMaskFilter();
		paint.setMaskFilter(brushSettings.getMaskFilter());
		paint.setColor(android.graphics.Color.WHITE);
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.RADIERER);
	}

	/**
	 * Applies the "ghost" brush.
	 */
	public final void applyGhostBrush() {
		// Leaves the color alone, so the ghost paints with the previous color at the configured
		// alpha.
		brushSettings.useSrcAtopXfermode();
		paint.setXfermode(brushSettings.getXfermode());
		paint.setAlpha(brushSettings.getAlpha());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.GEIST);
	}

	/**
	 * Shape brushes keep the mask filter and xfermode of the previous brush.
	 */
	public final void applyLineBrush() {
		paint.setColor(brushSettings.getColor());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.LINIEN);
	}

	public final void applyCircleBrush() {
		paint.setColor(brushSettings.getColor());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.KREISE);
	}

	public final void applySquareBrush() {
		paint.setColor(brushSettings.getColor());
		paint.setStrokeWidth(brushSettings.getStrokeWidth());
		brushSettings.setBrush(Pinsel.QUADRAT);
	}

	/**
	 * Returns the current brush width.
	 * 
	 * @return Paint object stroke width.
	 */
	public final float getStrokeWidth() {
		return paint.getStrokeWidth();
	}

	/**
	 * Recycles the bitmaps, freeing memory.
	 */
	public final void recycleBitmaps() {
		// Recycled bitmaps must not be drawn afterwards, so the view has to be done with them
		// first.
		if(baseBitmap != null) {
			baseBitmap.recycle();
		}

		if(previewBitmap != null) {
			previewBitmap.recycle();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(-5592406);

		// While a shape is previewed, the preview bitmap is drawn instead of the base bitmap.
		if(showBaseBitmap) {
			canvas.drawBitmap(baseBitmap, 0, 0, bitmapPaint);
			canvas.drawPath(path, paint);
		} else {
			canvas.drawBitmap(previewBitmap, 0, 0, bitmapPaint);
			canvas.drawPath(path, paint);
		}

		// The parent is not set during construction, so the menu button is added on the first draw
		// that has one. It is added only once.
		if(!menuShown) {
			// Add the option menu button to the FrameLayout.
			FrameLayout fl = (FrameLayout) getParent();
			if(fl != null && showMenuButton) {
				LinearLayout linlay_button = new LinearLayout(activity);

				FrameLayout.LayoutParams linlayParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linlayParams.gravity = Gravity.BOTTOM | Gravity.RIGHT; // Position the symbol correctly on the lower right of the canvas.

				// Also add a buffer to the edges as we do not want the button to visually touch the boundaries:
				linlayParams.bottomMargin = 10;
				linlayParams.rightMargin = 10;
				linlay_button.setLayoutParams(linlayParams);

				ImageView iv_button = new ImageView(activity);
				// Add an selector to display different drawables when the icon is clicked.
				iv_button.setBackgroundDrawable(activity.getResources().getDrawable(
						R.drawable.bt_content_menu_selector));
				iv_button.setOnClickListener(new OptionsMenuClickListener(this));

				linlay_button.addView(iv_button);

				fl.addView(linlay_button);

				menuShown = true;
			}
		}
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				startX = x;
				startY = y;
				showBaseBitmap = true;

				// Keep at most three undo states.
				if(drawingState.getBitmaps().size() == 3) {
					drawingState.removeBitmap(drawingState.getBitmaps().size() - 3);
				}

				// The snapshot is taken before anything is drawn, so undo returns to the state
				// before this stroke.
				drawingState.addBitmap(Bitmap.createBitmap(baseBitmap));
				dirtyState = Dirty.ISDIRTY;
				path.reset();
				path.moveTo(x, y);
				lastX = x;
				lastY = y;
			break;

			case MotionEvent.ACTION_MOVE:

				// Shape brushes draw a preview on a copy of the base bitmap.
				if(brushSettings.getBrush().equals(Pinsel.LINIEN)) {
					// Show the hovering line.
					showBaseBitmap = false;

					// Copy the base bitmap and create a new canvas to draw the preview on:
					previewBitmap = Bitmap.createBitmap(baseBitmap);
					previewCanvas = new Canvas();
					previewCanvas.setBitmap(previewBitmap);

					previewCanvas.drawLine(startX, startY, x, y, paint); // Draw preview line.
				} else if(brushSettings.getBrush().equals(Pinsel.KREISE)) {
					// Show the hovering circle.
					showBaseBitmap = false;

					// Copy the base bitmap and create a new canvas to draw the preview on:
					previewBitmap = Bitmap.createBitmap(baseBitmap);
					previewCanvas = new Canvas();
					previewCanvas.setBitmap(previewBitmap);

					int radius = (int) distanceMoved(x, y);
					previewCanvas.drawCircle(startX, startY, radius, paint);
				} else if(brushSettings.getBrush().equals(Pinsel.QUADRAT)) {
					// Show the hovering rectangle.
					showBaseBitmap = false;

					// Copy the base bitmap and create a new canvas to draw the preview on:
					previewBitmap = Bitmap.createBitmap(baseBitmap);
					previewCanvas = new Canvas();
					previewCanvas.setBitmap(previewBitmap);

					previewCanvas.drawRect(startX, startY, x, y, paint);
				} else {
					// Freehand brushes extend the path:
					showBaseBitmap = true;

					// The last point is the control point and the midpoint the end point, for a
					// smooth curve. Example: last (10, 10), now (20, 14) gives an end at (15, 12).
					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					if(dx >= 4 || dy >= 4) {
						path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
						lastX = x;
						lastY = y;
					}
				}

		break;

			case MotionEvent.ACTION_UP:

				if(brushSettings.getBrush().equals(Pinsel.LINIEN)) {
					// Now draw the line to our user defined bitmap.
					showBaseBitmap = true;
					// The preview is no longer drawn once showBaseBitmap is true again.
					previewBitmap.recycle();

					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					if(dx >= 4 || dy >= 4) {
						path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
						lastX = x;
						lastY = y;
					}

					// Ends at the last point that passed the 4 px threshold, not at the raw up
					// position.
					bitmapCanvas.drawLine(startX, startY, lastX, lastY, paint);
				} else if(brushSettings.getBrush().equals(Pinsel.KREISE)) {
					// Now draw the circle to our canvas.
					showBaseBitmap = true;
					previewBitmap.recycle();

					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					if(dx >= 4 || dy >= 4) {
						path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
						lastX = x;
						lastY = y;
					}

					int radius = (int) distanceMoved(x, y);
					bitmapCanvas.drawCircle(startX, startY, radius, paint);
				} else if(brushSettings.getBrush().equals(Pinsel.QUADRAT)) {
					// Now draw the rectangle to our user defined bitmap.
					showBaseBitmap = true;
					previewBitmap.recycle();

					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					if(dx >= 4 || dy >= 4) {
						path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
						lastX = x;
						lastY = y;
					}

					// Uses the raw up position, unlike line and circle.
					bitmapCanvas.drawRect(startX, startY, x, y, paint);
				} else {
					// Freehand brushes draw their path to the bitmap:
					showBaseBitmap = true;

					// The finger never passed the 4 px threshold, so the path is only a point. A
					// dot with radius strokeWidth is drawn instead.
					if(startX == lastX && startY == lastY) {
						// Draw a filled circle so that single points are visible as well.
						Paint.Style saveStyle = paint.getStyle();
						paint.setStyle(Paint.Style.FILL);
						bitmapCanvas.drawCircle(lastX, lastY, brushSettings.getStrokeWidth(), paint);
						paint.setStyle(saveStyle);
					} else {
						// Adds the final segment from the last midpoint to the last point before
						// the stroke is committed.
						path.lineTo(lastX, lastY);
						bitmapCanvas.drawPath(path, paint);
					}
				}

				// Reset so onDraw does not paint the committed stroke a second time over the
				// bitmap.
				path.reset();
			break;

			default:
			break;
		}

		invalidate();
		// Runs on every touch event, including each move.
		drawingState.addId(paint.getColor()); // add other color to used color list
		return true;
	}
}

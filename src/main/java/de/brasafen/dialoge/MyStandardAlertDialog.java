/*
 * Builds a dialog whose frame, margins, paddings and text sizes come from LayoutScale, so it
 * follows the screen size. The constructor inflates the layout and fills in the title and message.
 * Buttons appear only when callers request them, and each request appends a new button to the row.
 * Clicks reach onClick only for views that a caller registers with this listener.
 */
package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.brasafen.R;
import de.brasafen.core.LayoutScale;

public final class MyStandardAlertDialog extends Dialog implements android.view.View.OnClickListener {

  private int          columns     = 0, buttonCount = 0;
  private TextView     titleView, messageView;
  private String       title, message;
  private LinearLayout buttonLayout;
  private Activity     activity;
  private LayoutScale  layoutScale;

  public MyStandardAlertDialog(final Context context,
                               final int columns,
                               final String title,
                               final String message,
                               final int displayTime) {
    super(context, R.style.MyStandardAlertDialog);

    this.title = title;
    this.message = message;

    // columns is fixed at 2 here, so every added button gets weight 1 and the buttons share the
    // row evenly.
    this.columns = 2;

    setContentView(R.layout.mystandardalertdialog);
    // The context must be an Activity, or this cast throws ClassCastException.
    this.activity = (Activity) context;
    // Must precede the static LayoutScale getters below, which need the screen side this call
    // stores.
    this.layoutScale = LayoutScale.getInstance(this.activity);

    final TableLayout umrandungAussen = (TableLayout) findViewById(R.id.umrandungAussen);
    umrandungAussen.setLayoutParams(LayoutScale.getFrameParams());

    final LinearLayout dialogLeft = (LinearLayout) findViewById(R.id.radarAbstandLinksZumRand);
    dialogLeft.setPadding(LayoutScale.getSmallPadding(), 0, 0, 0);

    final LinearLayout dialogRight = (LinearLayout) findViewById(R.id.dialogLayoutMitte);
    dialogRight.setLayoutParams(LayoutScale.getTableRowStartParams());

    this.messageView = (TextView) findViewById(R.id.text);
    this.messageView.setLayoutParams(LayoutScale.getVerticalMarginParams());
    // Text size reuses the capped medium padding, so it never exceeds 17 sp.
    this.messageView.setTextSize(layoutScale.getMediumPadding());
    this.messageView.setPadding(
        LayoutScale.getTextPadding(),
        0,
        LayoutScale.getTextPadding(),
        0);

    this.buttonLayout = (LinearLayout) findViewById(R.id.layoutButtons);
    this.buttonLayout.setLayoutParams(LayoutScale.getTableRowParams());

    this.titleView = (TextView) findViewById(R.id.title);
    this.titleView.setLayoutParams(LayoutScale.getEndAlignedParams());
    this.titleView.setPadding(
        LayoutScale.getTinyPadding(),
        0,
        LayoutScale.getSmallPadding(),
        0);
    // Title size is capped at 25 sp the same way.
    this.titleView.setTextSize(layoutScale.getLargePadding());
    this.titleView.setText(this.title);

    // Blank lines above and below pad the message vertically.
    this.messageView.setText("\n" + this.message + "\n");
  }

  /**
   * Each call adds another button, so calling twice shows two.
   */
  public Button getErrorReportButton() {
    return addButton(R.string.dialogButtonFehlerbericht);
  }

  public Button getCloseButton() {
    return addButton(R.string.dialogButtonSchliessen);
  }

  private Button addButton(final int resourceId) {
    // Counted before the margin check, so the first button sees 1 and keeps a zero left margin.
    this.buttonCount++;
    final Button button = new Button(getContext());
    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT);
    // buttons after the first overlap their neighbour's border
    if (this.buttonCount > 1) {
      params.leftMargin = -2;
    }
    if (this.columns > 1) {
      params.weight = 1;
    }
    button.setText(getContext().getResources().getString(resourceId));
    button.setTextSize(this.layoutScale.getMaxPadding());
    button.setTextColor(getContext().getResources().getColor(R.drawable.black));
    button.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button));
    button.setLayoutParams(params);

    this.buttonLayout.addView(button);

    return button;
  }

  /**
   * Any click on a view registered with this dialog closes it.
   */
  @Override
  public void onClick(final View v) {
    this.dismiss();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}

/*
 * Plays one of eleven sound resources and lets the user replay it, or replay it at one of three
 * volume levels. The constructor shuffles the ids once, and playRandomSound always takes the
 * first, so one dialog repeats the same sound while a new dialog may pick another. onCreate starts
 * the sound, each click stops and releases the player before acting, and back or OK leaves the
 * dialog.
 */
package de.brasafen.dialoge;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import de.brasafen.R;
import de.brasafen.activities.Zeichenflaeche;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SoundTaskDialog extends Dialog implements android.view.View.OnClickListener {

  private ImageButton    volume75Button, volume50Button, volume100Button, playButton, okButton;
  private MediaPlayer    player;
  private List           soundIds  = new ArrayList();
  private Zeichenflaeche canvas;

  public SoundTaskDialog(final Context context, final int theme) {
    super(context, R.style.MyStandardDialog);
    this.canvas = (Zeichenflaeche) context;

    this.soundIds.add(R.raw.maleeinauto);
    this.soundIds.add(R.raw.maleeinebanane);
    this.soundIds.add(R.raw.maleeinebiene);
    this.soundIds.add(R.raw.maleeinemandarine);
    this.soundIds.add(R.raw.maleeinenmarienkaefer);
    this.soundIds.add(R.raw.maleeinenmond);
    this.soundIds.add(R.raw.maleeinenregenbogen);
    this.soundIds.add(R.raw.maleeinenschmetterling);
    this.soundIds.add(R.raw.maleeinenstern);
    this.soundIds.add(R.raw.maleeineorange);
    this.soundIds.add(R.raw.maleeinhaus);

    Collections.shuffle(this.soundIds);
  }

  private void playRandomSound() {
    final Integer soundId = (Integer) this.soundIds.get(0);
    this.player = MediaPlayer.create(this.canvas, soundId);
    this.player.start();
  }

  @Override
  public void onBackPressed() {
    // Back ends the sound and returns to the template dialog instead of just closing.
    this.player.stop();
    this.player.release();
    // A new TemplateDialog is shown before this one closes, so a dialog stays on screen.
    new TemplateDialog(this.canvas, R.style.MyStandardDialog).show();
    this.dismiss();
  }

  @Override
  public void onClick(final View view) {
    // The running sound is stopped and released first, so a volume button restarts the task at the
    // new level instead of overlapping it.
    this.player.stop();
    this.player.release();
    if (view == this.okButton) {
      // OK starts no new sound, because none of the later branches match it, so the player stays
      // released.
      canvas.initCanvas(null, null, true);
      this.dismiss();
    }
    // Replays the same shuffled first id at the current volume.
    if (view == this.playButton) {
      playRandomSound();
    }
    // Fetched on every click, OK and play included, though only the volume buttons use it.
    final AudioManager manager = (AudioManager) canvas.getSystemService(Context.AUDIO_SERVICE);
    final int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    if (view == this.volume100Button) {
      // FLAG_PLAY_SOUND makes the system play a sound for the volume change before the task sound
      // restarts.
      manager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
      playRandomSound();
    }

    if (view == this.volume75Button) {
      // The division runs first: a maximum of 15 gives 15/4 = 3, and 3 times 3 = 9, not 11.
      manager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 4 * 3, AudioManager.FLAG_PLAY_SOUND);
      playRandomSound();
    }

    if (view == this.volume50Button) {
      // A maximum of 15 gives 7.
      manager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, AudioManager.FLAG_PLAY_SOUND);
      playRandomSound();
    }

  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aufgabendialog);
    this.setTitle(this.canvas.getResources().getString(R.string.aufgabe));

    this.playButton = (ImageButton) findViewById(R.id.btAbspielen);
    this.playButton.setOnClickListener(this);
    this.okButton = (ImageButton) findViewById(R.id.BtOk);
    this.okButton.setOnClickListener(this);
    this.volume100Button = (ImageButton) findViewById(R.id.btLautstaerke100);
    this.volume100Button.setOnClickListener(this);
    this.volume75Button = (ImageButton) findViewById(R.id.btLautstaerke75);
    this.volume75Button.setOnClickListener(this);
    this.volume50Button = (ImageButton) findViewById(R.id.btLautstaerke50);
    this.volume50Button.setOnClickListener(this);

    // Playing on creation assigns player, which onClick stops and releases on every click.
    this.playRandomSound();
  }
}

package de.brasafen.core;

import android.app.Activity;
import android.media.MediaPlayer;

import de.brasafen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackgroundMusic {

  private static BackgroundMusic INSTANCE = null;
  /**
   * Must be set through setActivity before playShuffled or stopAndExit is called.
   */
  private static Activity        activity = null;

  private List                   playlist = null;

  MediaPlayer                    player;

  public static BackgroundMusic getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new BackgroundMusic();
    }
    return INSTANCE;
  }

  public static void setActivity(final Activity activity) {
    BackgroundMusic.activity = activity;
  }

  public void playShuffled() {
    if (this.playlist == null) {
      this.playlist = new ArrayList();
      this.playlist.add(R.raw.kinderlied);
      this.playlist.add(R.raw.dustinthewind);
      this.playlist.add(R.raw.michel);
      this.playlist.add(R.raw.tenaciousd);
    }
    // The list is reshuffled on each call and only its first entry plays. A track still playing is
    // stopped and released first. With looping off, one track ends and the completion listener
    // releases the player.
    Collections.shuffle(this.playlist);
    if (this.player != null) {
      this.player.stop();
      this.player.release();
    }
    this.player = MediaPlayer.create(activity, (Integer) this.playlist.get(0));
    this.player.setLooping(false);
    this.player.setOnCompletionListener(new MusicCompletionListener(this));
    this.player.start();
  }

  public void stopAndExit() {
    // The player is already null after a track has finished, so stop and release run only while it
    // is still playing.
    if (this.player != null) {
      this.player.stop();
      this.player.release();
      this.player = null;
    }
    // The activity is finished whether or not music was playing.
    activity.finish();
  }
}

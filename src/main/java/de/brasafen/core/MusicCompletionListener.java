/*
 * Releases BackgroundMusic's player when its track ends and clears the field, so the next
 * playShuffled skips stopping it.
 */
package de.brasafen.core;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

  private BackgroundMusic helper;

  MusicCompletionListener(final BackgroundMusic helper) {
    this.helper = helper;
  }

  @Override
  public void onCompletion(final MediaPlayer player) {
    this.helper.player.stop();
    this.helper.player.release();
    this.helper.player = null;
  }
}

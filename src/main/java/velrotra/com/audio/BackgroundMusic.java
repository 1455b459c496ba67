package velrotra.com.audio;

import android.content.Context;
import android.media.MediaPlayer;

import velrotra.pikachu.classic.R;

/**
 * The looping background music of the game screen.
 */
public class BackgroundMusic {
	private MediaPlayer player;

	public BackgroundMusic(Context context, float leftVolume, float rightVolume) {
		player = MediaPlayer.create(context, R.raw.nhacnen);
		player.setLooping(true);
		player.setVolume(leftVolume, rightVolume);
	}

	public void play() {
		player.start();
	}

	/**
	 * Pauses the music when it plays and resumes it when it is paused.
	 */
	public void togglePlayback() {
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
	}

	public void release() {
		player.release();
	}
}

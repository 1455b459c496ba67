package velrotra.com.audio;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

import velrotra.com.activity.MainActivity;

/**
 * Short sounds of the game screen, from res/raw by name. None plays while the sound button's tag
 * is "soundmute".
 */
public class SoundEffects {
	private static final String[] NAMES = {"click", "dung", "sai", "nextgame", "timewarning"};
	private Context context;
	private SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	private HashMap<String, Integer> sounds = new HashMap<String, Integer>();

	public SoundEffects(Context context) {
		this.context = context;
		// Loaded up front: SoundPool plays a sound only once its loading has finished.
		for (String name : NAMES) {
			int res = context.getResources().getIdentifier(name, "raw",
					context.getPackageName());
			sounds.put(name, pool.load(context, res, 1));
		}
	}

	public void play(String name) {
		if (((MainActivity) context).getSoundTag().equals("soundmute")) {
			return;
		}
		pool.play(sounds.get(name), 1f, 1f, 1, 0, 1f);
	}

	public void release() {
		pool.release();
	}
}

package velrotra.com.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.a.a.t;

import velrotra.com.activity.MainActivity;
import velrotra.com.dialog.NewGameDialog;
import velrotra.pikachu.classic.R;

/**
 * One instance is attached to each button in MainActivity.bindViews. onClick dispatches by view
 * id, and ids not listed are ignored.
 */
public class GameButtonListener implements View.OnClickListener {
	private MainActivity activity;

	public GameButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onSaveClick(View view) {
		this.activity.showSaveDialog();
	}

	public void onNewGameClick(View view) {
		NewGameDialog dialog = new NewGameDialog("newgame", activity);
		// ColorDrawable(0) is fully transparent, so only the dialog's own layout is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}

	public void onExitClick(View view) {
		NewGameDialog dialog = new NewGameDialog("exit", activity);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}

	public void onHelpClick(View view) {
		this.activity.getBoardView().onHint();
	}

	/**
	 * The tag holds the button state. MainActivity.saveSettings stores the tag text, and
	 * applySavedSettings compares against "soundmute", so these strings must stay identical.
	 */
	public void onSoundClick(View view) {
		if (view.getTag().toString().equals("soundmute")) {
			t.a(this.activity).a(R.drawable.sound).a((ImageView) view);
			view.setTag("sound");
		} else {
			t.a(this.activity).a(R.drawable.soundmute).a((ImageView) view);
			view.setTag("soundmute");
		}
	}

	/**
	 * Tag "play" means the game is running and "pause" means the board is hidden. Clicking while
	 * paused shows the board and restarts the countdown.
	 */
	public void onPauseClick(View view) {
		if (view.getTag().toString().equals("pause")) {
			t.a(this.activity).a(R.drawable.play).a((ImageView) view);
			view.setTag("play");
			this.activity.showBoard();
		} else {
			t.a(this.activity).a(R.drawable.pause).a((ImageView) view);
			view.setTag("pause");
			this.activity.hideBoard();
		}
	}

	/**
	 * Playback is toggled before the tag flips. The tag and the playback state must stay in step,
	 * because any other toggle inverts their meaning.
	 */
	public void onEffectClick(View view) {
		this.activity.stopEffects();
		if (view.getTag().toString().equals("effect")) {
			t.a(this.activity).a(R.drawable.soundeffectmute).a((ImageView) view);
			view.setTag("effectmute");
		} else {
			t.a(this.activity).a(R.drawable.soundeffect).a((ImageView) view);
			view.setTag("effect");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNewGame:
			onNewGameClick(v);
			break;
		case R.id.btnExit:
			onExitClick(v);
			break;
		case R.id.btnHelp:
			onHelpClick(v);
			break;
		case R.id.btnSound:
			onSoundClick(v);
			break;
		case R.id.btnPausePlay:
			onPauseClick(v);
			break;
		case R.id.btnSave:
			onSaveClick(v);
			break;
		case R.id.btnEffect:
			onEffectClick(v);
			break;
		default:
			break;
		}
	}
}

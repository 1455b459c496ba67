/*
 * One click handler shared by MainActivity's control buttons, dispatching on the view id. Toggle
 * buttons keep their state in the view tag: each click swaps the icon and tag and, for pause and
 * effect, calls into the activity. Other buttons open a NewGameDialog or ask the current board for
 * a hint.
 */
package velrotra.com.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import velrotra.com.activity.MainActivity;
import velrotra.com.dialog.NewGameDialog;
import velrotra.pikachu.classic.R;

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
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}

	public void onExitClick(View view) {
		NewGameDialog dialog = new NewGameDialog("exit", activity);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}

	public void onHelpClick(View view) {
		// Asks the board currently shown for a hint, so a board must already exist.
		this.activity.getBoardView().onHint();
	}

	public void onSoundClick(View view) {
		// Only swaps the icon and tag; MainActivity reads this tag through getSoundTag and
		// saveSettings.
		if (view.getTag().toString().equals("soundmute")) {
			Picasso.with(this.activity).load(R.drawable.sound).into((ImageView) view);
			view.setTag("sound");
		} else {
			Picasso.with(this.activity).load(R.drawable.soundmute).into((ImageView) view);
			view.setTag("soundmute");
		}
	}

	public void onPauseClick(View view) {
		// A "pause" tag means the game is paused, so this click resumes it; otherwise it pauses
		// and hides the board.
		if (view.getTag().toString().equals("pause")) {
			Picasso.with(this.activity).load(R.drawable.play).into((ImageView) view);
			view.setTag("play");
			this.activity.showBoard();
		} else {
			Picasso.with(this.activity).load(R.drawable.pause).into((ImageView) view);
			view.setTag("pause");
			this.activity.hideBoard();
		}
	}

	public void onEffectClick(View view) {
		// Music is toggled on every click while the tag flips, so playback and the "effect" tag
		// stay in step.
		this.activity.toggleMusic();
		if (view.getTag().toString().equals("effect")) {
			Picasso.with(this.activity).load(R.drawable.soundeffectmute).into((ImageView) view);
			view.setTag("effectmute");
		} else {
			Picasso.with(this.activity).load(R.drawable.soundeffect).into((ImageView) view);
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

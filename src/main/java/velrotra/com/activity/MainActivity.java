/*
 * Runs one game session. On creation it starts the sounds, sets the board's rows and columns from
 * the stored difficulty, binds the control buttons, and reads the board container's bounds from
 * settings. If no bounds are stored, it measures them after layout. Once the bounds are known,
 * buildBoard computes the layout and startLevel creates a GameBoard, resets or restores the score
 * and starts a countdown task that drives the progress bar. Toggle state lives in button tags,
 * which onPause, saveSettings and applySavedSettings read. A non-null gameData (the intent's
 * "DATA" bundle) makes startLevel(-1) restore a saved game.
 */
package velrotra.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import velrotra.com.audio.BackgroundMusic;
import velrotra.com.audio.SoundEffects;
import velrotra.com.dialog.NewGameDialog;
import velrotra.com.game.AppLinks;
import velrotra.com.game.BoardLayout;
import velrotra.com.game.BoardScaler;
import velrotra.com.game.TimeLimit;
import velrotra.com.listeners.GameButtonListener;
import velrotra.com.progress.CountdownProgressTask;
import velrotra.com.savelevel.SaveLevelDb;
import velrotra.pikachu.classic.R;

public class MainActivity extends BaseRateActivity {
	private BoardLayout board;
	private TextView scoreText, levelText;
	private GameBoard boardView;
	private ImageView saveButton, helpButton, exitButton, newGameButton,
			soundButton, pauseButton, effectButton;
	private RelativeLayout rootLayout, boardContainer;
	private Bundle gameData;
	// gameSaved = kiểm tra trạng thái đã lưu game
	private boolean gameSaved = false;
	public SoundEffects soundEffects;
	private BackgroundMusic backgroundMusic;
	private ProgressBar progressBar;
	private int level, boardWidth = 0, boardHeight = 0, boardRows,
			boardColumns;
	private boolean hasSavedBounds = false;
	private BoardScaler boardBuilder = new BoardScaler();
	private CountdownProgressTask countdownTask;
	private float boardX = 0, boardY = 0;
	// fromSave để load màn đã lưu
	private boolean fromSave = false;
	private boolean resumeEffects = false;

	/**
	 * Needs the container to have been laid out, or its width and height read as 0. It stores size
	 * and position under "w", "h", "x" and "y" so later launches can skip measuring, then builds
	 * the layout and starts either level 1 or the saved level (-1).
	 */
	final void captureLayout() {
		boardWidth = boardContainer.getWidth();
		boardHeight = boardContainer.getHeight();
		boardX = boardContainer.getX();
		boardY = boardContainer.getY();
		putSetting("w", "" + boardWidth);
		putSetting("h", "" + boardHeight);
		putSetting("x", "" + boardX);
		putSetting("y", "" + boardY);
		hasSavedBounds = true;
		buildBoard();
		if (gameData == null) {
			startLevel(1);
		} else {
			startLevel(-1);
		}
	}

	/**
	 * Closes the game before opening the app's store page.
	 */
	void onRateClicked(DialogInterface dialog, int which) {
		finish();
		AppLinks.openStore(this, getPackageName());
	}

	final void onExitClicked(DialogInterface dialog, int which) {
		dialog.cancel();
		finish();
	}

	/**
	 * Starts over at level 1, which resets the score text to "0" in startLevel.
	 */
	final void onPlayAgainClicked(DialogInterface dialog, int which) {
		startLevel(1);
	}

	public GameBoard getBoardView() {
		return boardView;
	}

	public int getScore() {
		// Assumes the score text holds a plain integer; startLevel and addScore only ever write
		// integers there.
		return Integer.parseInt(scoreText.getText().toString());
	}

	public String getSoundTag() {
		// Returns "sound" or "soundmute", the tag kept by bindViews, applySavedSettings and the
		// button listener.
		return findViewById(R.id.btnSound).getTag().toString();
	}

	public void addScore(int score) {
		// Adds to the displayed value, e.g. "120" plus 30 becomes "150"; the text view is the only
		// store of the score.
		scoreText.setText(""
				+ (Integer.parseInt(scoreText.getText().toString()) + score));
	}

	public void setFromSave(boolean fromSave) {
		this.fromSave = fromSave;
	}

	public void btnBXH(View view) {
		startActivity(new Intent(this, TopScores.class));
	}

	/**
	 * @param level cấp độ hiện tại
	 */
	public void startLevel(int level) {
		// Level -1 means restore a saved game: it marks fromSave and takes the real level from the
		// bundle, so gameData must be non-null here.
		if (level == -1) {
			fromSave = true;
			level = Integer.parseInt(gameData.getString("level"));
		}
		this.level = level;
		// A new level always starts running, so a paused button is switched back to the "play"
		// state and icon.
		if (pauseButton.getTag().toString().equals("pause")) {
			pauseButton.setTag("play");
			Picasso.with(this).load(R.drawable.play).into(pauseButton);
		}
		if (level == 1) {
			scoreText.setText("0");
		}
		// Runs after the level-1 reset, so a restored score always wins over "0".
		if (fromSave) {
			scoreText.setText(gameData.getString("score"));
		}
		// Stops the previous countdown so two tasks never drive the same progress bar.
		if (countdownTask != null) {
			countdownTask.setRunning(false);
		}
		String gameMode = getSetting("gamelevel");
		// "non" is what an unset difficulty reads as; it is treated as medium for the time limit.
		if (gameMode.equals("non")) {
			/** Trung bình */
			gameMode = "trungbinh";
		}
		int duration = TimeLimit.getTimeLimit(level, gameMode);
		// The bar counts ten steps per unit of the time limit, e.g. a limit of 60 gives a maximum
		// of 600.
		progressBar.setMax(duration * 10);

		if (fromSave) {
			// A restored game continues from the progress value saveGame stored rather than a full
			// bar.
			progressBar.setProgress(gameData.getInt("time"));
			countdownTask = new CountdownProgressTask(this, gameData
					.getInt("time"), this);
			countdownTask.execute(new Void[0]);
		} else {
			progressBar.setProgress(duration * 10);
			countdownTask = new CountdownProgressTask(this, duration * 10, this);
			countdownTask.execute(new Void[0]);
		}
		// Clears the old board view before the new one is added, so only one board is ever in the
		// container.
		boardContainer.removeAllViews();

		levelText.setText(getString(R.string.tang) + ":" + level);
		// The board is placed at the offsets BoardScaler computed inside the container.
		boardView = new GameBoard(boardRows, boardColumns, level, this, board,
				boardWidth);
		boardView.setX(board.getOffsetX());
		boardView.setY(board.getOffsetY());
		boardContainer.addView(boardView);
		boardView.setVisibility(View.VISIBLE);
	}

	/**
	 * xây dựng BoardView
	 */
	public void buildBoard() {
		// Depends on the board size from captureLayout or onCreate and on rows and columns from
		// configureBoardSize, so both must run first.
		board = boardBuilder.getLayout(boardWidth, boardHeight, boardRows,
				boardColumns);
		// Screen coordinates are the container position plus the offset, e.g. container x 20 and
		// offset 15 give 35.
		board.setScreenX(boardX + board.getOffsetX());
		board.setScreenY(boardY + board.getOffsetY());
	}

	/**
	 * Trạng thái âm thanh
	 */
	public void applySavedSettings() {
		String sound = getSetting("sound");
		String effect = getSetting("effect");
		if (sound.equals("soundmute")) {
			soundButton.setTag("soundmute");
			Picasso.with(this).load(R.drawable.soundmute).into(soundButton);
		}
		if (effect.equals("effectmute")) {
			// Background music is already playing from onCreate, so this toggle turns it off to
			// match the stored "effectmute".
			backgroundMusic.togglePlayback();
			Picasso.with(this).load(R.drawable.soundeffectmute).into(effectButton);
			effectButton.setTag("effectmute");
		}
	}

	/**
	 * Kích cỡ bàn cờ
	 */
	public void configureBoardSize() {
		String difficulty = getSetting("gamelevel");
		/** Chế độ mặc định là Trung bình */
		if (difficulty.equals("non") || difficulty.equals("trungbinh")) {
			// Writes medium back so the default is stored for later reads.
			putSetting("gamelevel", "trungbinh");
			boardRows = 8;
			boardColumns = 14;
		} else if (difficulty.equals("kho")) {
			boardRows = 9;
			boardColumns = 16;
		} else if (difficulty.equals("de")) {
			boardRows = 6;
			boardColumns = 10;
		} else if (difficulty.equals("cucde")) {
			boardRows = 6;
			boardColumns = 8;
		}
	}

	/**
	 * @return bàn cờ lưu
	 */
	public String getSavedMatrix() {
		// Only valid for a restored game, when gameData is non-null.
		return gameData.getString("matrix");
	}
	
	/** 
	 * Khi nhấn nút Back Event onBackPressed, hiện thông báo khi người dùng bấm nút "Back"
	 */
	
	public void onBackPressed() {
		// Does not call super, so leaving always goes through the exit dialog.
		NewGameDialog dlgExit = new NewGameDialog("exit",this);
		dlgExit.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlgExit.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These BaseRateActivity fields drive getSetting and putSetting; the "non" checks in this
		// class compare against this default.
		prefsName = "settings";
		defaultValue = "non";
		rateFlag = true;
		soundEffects = new SoundEffects(this);
		/** Chạy nhạc nền */
		backgroundMusic = new BackgroundMusic(this, 1f, 1f);
		// Music starts before applySavedSettings, which relies on it playing in order to mute it.
		backgroundMusic.play();
		configureBoardSize();
		bindViews();
		applySavedSettings();
		gameData = getIntent().getBundleExtra("DATA");
		String width = getSetting("w");
		String height = getSetting("h");
		String x = getSetting("x");
		String y = getSetting("y");
		// Measuring is skipped only when all four bounds are stored.
		if (!width.equals("non") && !height.equals("non")
				&& !x.equals("non") && !y.equals("non")) {
			boardWidth = Integer.parseInt(width);
			boardHeight = Integer.parseInt(height);
			boardX = Float.parseFloat(x);
			boardY = Float.parseFloat(y);
			hasSavedBounds = true;
		} else {
			hasSavedBounds = false;
		}
		// The containers must be bound before the post or buildBoard below uses them.
		boardContainer = (RelativeLayout) findViewById(R.id.relativeView);
		rootLayout = (RelativeLayout) findViewById(R.id.relative);
		if (!hasSavedBounds) {
			// Queued on the container so measuring happens after its layout pass.
			boardContainer.post(MainRunnable.create(this));
		} else {
			buildBoard();
			if (gameData == null) {
				startLevel(1);
			} else {
				startLevel(-1);
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		// Stops the countdown and frees the audio players before the activity goes away.
		if (countdownTask != null) {
			countdownTask.setRunning(false);
		}
		if (soundEffects != null) {
			soundEffects.release();
		}
		if (backgroundMusic != null) {
			backgroundMusic.release();
		}
		super.onDestroy();
	}

	/**
	 * Luu settings, pause game, pause effects
	 */
	@Override
	protected void onPause() {
		saveSettings();
		// A running game is paused and hidden so time does not pass while away. onResume does not
		// undo this, so the board stays hidden until the pause button is tapped.
		if (pauseButton.getTag().toString().equals("play")) {
			Picasso.with(this).load(R.drawable.pause).into(pauseButton);
			pauseButton.setTag("pause");
			hideBoard();
		}
		if (effectButton.getTag().toString().equals("effect")) {
			// Remembers that music was playing so onResume can restart it; muted music stays
			// muted.
			resumeEffects = true;
			backgroundMusic.togglePlayback();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumeEffects) {
			resumeEffects = false;
			backgroundMusic.togglePlayback();
		}
	}

	public boolean isFromSave() {
		return fromSave;
	}

	public void saveSettings() {
		String sound = soundButton.getTag().toString();
		String effect = effectButton.getTag().toString();
		putSetting("sound", sound);
		putSetting("effect", effect);
	}

	/**
	 * Save game method
	 */
	public void saveGame() {
		// Marks the session as saved so recordScore adds nothing to the score list.
		gameSaved = true;
		String score = scoreText.getText().toString();
		String gameMode = getSetting("gamelevel");
		int level = this.level;
		String matrix = boardView.getBoardState();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		String dateTime = sdf.format(new Date());
		SaveLevelDb levelDb = new SaveLevelDb(this);
		// Stores the current progress value, which startLevel later restores with setProgress.
		levelDb.saveLevel(score, gameMode, level, "", dateTime, matrix,
				progressBar.getProgress());
		Toast.makeText(this, getString(R.string.luuTC),
				Toast.LENGTH_SHORT).show();
		// Result code 1 is returned to the caller before the activity closes.
		setResult(1);
		finish();
	}

	/**Show dialog de luu game*/
	public void showSaveDialog() {
		NewGameDialog dlgSave = new NewGameDialog("save",this);
		dlgSave.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlgSave.show();
	}

	public void recordScore() {
		// Appends one entry to a numbered score list in settings, and only for positive scores.
		if (!gameSaved) {
			int score = Integer.parseInt(scoreText.getText().toString());

			if (score > 0) {
				String pt = getSetting("gamelevel");
				String lv = levelText.getText().toString();
				String getStt = getSetting("stt");
				// "stt" counts entries: with "stt" at "3" it becomes "4" and "score4" gets
				// "150|<level text>|kho", where the level text includes its label.
				if (getStt.equals("non")) {
					putSetting("stt", "1");
					putSetting("score1", score + "|" + lv + "|" + pt);
				} else {
					putSetting("stt", "" + (Integer.parseInt(getStt) + 1));
					putSetting("score" + (Integer.parseInt(getStt) + 1),
							score + "|" + lv + "|" + pt);
				}
			}
		}
	}

	/**
	 * Hiện thông báo game over
	 * */
	public void showGameOver() {
		// ghi diem vao he thong
		recordScore();
		soundEffects.play("timewarning");
		new AlertDialog.Builder(this)
				.setCancelable(false).setTitle("Game Over!")
				.setMessage(R.string.thua)
				.setNegativeButton(R.string.choilai, MainDialogFirstListener.create(this))
				.setPositiveButton(R.string.khong, MainDialogSecondListener.create(this))
				.setNeutralButton(R.string.danhgia, MainDialogThirdListener.create(this)).create()
				.show();
	}

	public void hideBoard() {
		boardView.setVisibility(View.INVISIBLE);
		// Pauses rather than stops the countdown, so showBoard can resume it; both need a
		// countdown task to exist.
		countdownTask.setPaused(true);
	}

	public void showBoard() {
		boardView.setVisibility(View.VISIBLE);
		countdownTask.setPaused(false);
	}

	public void bindViews() {
		// The initial tags set here are the toggle states that applySavedSettings and the listener
		// read, so this must run before applySavedSettings.
		levelText = (TextView) findViewById(R.id.tVLevel);
		scoreText = (TextView) findViewById(R.id.tVScores);
		helpButton = (ImageView) findViewById(R.id.btnHelp);
		// Each button gets its own GameButtonListener, which dispatches on the view id.
		helpButton.setOnClickListener(new GameButtonListener(this));
		saveButton = (ImageView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new GameButtonListener(this));
		effectButton = (ImageView) findViewById(R.id.btnEffect);
		effectButton.setTag("effect");
		effectButton.setOnClickListener(new GameButtonListener(this));
		exitButton = (ImageView) findViewById(R.id.btnExit);
		exitButton.setOnClickListener(new GameButtonListener(this));
		newGameButton = (ImageView) findViewById(R.id.btnNewGame);
		newGameButton.setOnClickListener(new GameButtonListener(this));
		soundButton = (ImageView) findViewById(R.id.btnSound);
		soundButton.setTag("sound");
		soundButton.setOnClickListener(new GameButtonListener(this));
		pauseButton = (ImageView) findViewById(R.id.btnPausePlay);
		pauseButton.setTag("play");
		pauseButton.setOnClickListener(new GameButtonListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * Bật/tắt nhạc nền
	 */
	public void toggleMusic() {
		backgroundMusic.togglePlayback();
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}
}

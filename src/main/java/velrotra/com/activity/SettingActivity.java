/*
 * Lets the player choose one of four difficulty levels. It highlights the chosen button and writes
 * the choice to the "settings" preferences under "gamelevel" whenever the activity stops.
 * MainActivity reads that key to size the board and the time limit. The screen also offers buttons
 * that open a store search, a feedback mail and a share sheet.
 */
package velrotra.com.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import velrotra.pikachu.classic.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
	private Button hardButton, mediumButton, easyButton, veryEasyButton;
	private String selectedLevel;
	
	/**
	 * @param key
	 * @param context
	 * @return lay gia tri tagert
	 */
	public String readSetting(String key, Context context) {

		// Reads the shared "settings" file; an unset key gives "non".
		SharedPreferences settings = context.getSharedPreferences("settings",
				MODE_PRIVATE);
		return settings.getString(key, "non");
	}

	/**
	 * chon cap do choi
	 * @param button
	 */
	public void selectLevel(Button button) {
		// Every button is reset to the normal colour before the chosen one is highlighted, so only
		// one shows as selected. The chosen level is the tag set in bindLevelButtons.
		hardButton.setBackgroundResource(R.color.color2);
		mediumButton.setBackgroundResource(R.color.color2);
		easyButton.setBackgroundResource(R.color.color2);
		veryEasyButton.setBackgroundResource(R.color.color2);
		button.setBackgroundResource(R.color.color1);
		selectedLevel = button.getTag().toString();
	}

	/**
	 * ghi du lieu len file xml
	 * @param key
	 * @param value
	 * @param context
	 */
	public void writeSetting(String key, String value, Context context) {
		SharedPreferences settings = context.getSharedPreferences("settings",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public void btnThoat(View view) {
		finish();
	}

	public void btnUDKhac(View v) {
		// Intent là mốt ý định khởi tạo 1 trình duyệt AppPlay
		try {
			// Tries the market scheme first and falls back to the web store URL if no app can
			// handle it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:" + "sampledev"));
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri
							.parse("http://play.google.com/store/search?q=pub:"
									+ "sampledev"));
			startActivity(intent);
		}
	}

	public void gopY(View v) {
		// The mailto intent with a subject is shown through a chooser of mail apps.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", "feedback@mail.example", null));
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Phản hồi, Góp ý về trò chơi Pikachu cổ điển 2003");
		startActivity(Intent.createChooser(sendIntent,
				"Chọn ứng dụng để gửi mail góp ý..."));
	}
	
	public void bindLevelButtons(){
		veryEasyButton = (Button) findViewById(R.id.btnCucDeS);
		veryEasyButton.setOnClickListener(this);
		// Tags hold the level keys that MainActivity's configureBoardSize recognises.
		veryEasyButton.setTag("cucde");
		easyButton = (Button) findViewById(R.id.btnDeS);
		easyButton.setTag("de");
		easyButton.setOnClickListener(this);
		mediumButton = (Button) findViewById(R.id.btnTrungBinhS);
		mediumButton.setTag("trungbinh");
		mediumButton.setOnClickListener(this);
		hardButton = (Button) findViewById(R.id.btnKhoS);
		hardButton.setTag("kho");
		hardButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		selectLevel((Button)v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		bindLevelButtons();
		selectedLevel = readSetting("gamelevel", this);
		// An unset level counts as medium and is stored as such on stop.
		if (selectedLevel.equals("non") || selectedLevel.equals("trungbinh")) {
			selectedLevel = "trungbinh";
			mediumButton.setBackgroundResource(R.color.color1);
		} else {
			if (selectedLevel.equals("kho")) {
				hardButton.setBackgroundResource(R.color.color1);
			} else if (selectedLevel.equals("de")) {
				easyButton.setBackgroundResource(R.color.color1);
			} else if (selectedLevel.equals("cucde")) {
				veryEasyButton.setBackgroundResource(R.color.color1);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Writes the selection on every stop, even if it has not changed.
		writeSetting("gamelevel", selectedLevel, this);
	}

	public void shareGame(View v) {
		// Shares a plain-text store link built from this app's package name.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Trò chơi pikachu cổ điển 2003 hay nhất");
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ getPackageName());
		startActivity(Intent.createChooser(sendIntent,"Chọn hình thức chia sẻ đến bạn bè"));
	}
}

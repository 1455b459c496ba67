/*
 * Shows a yes/no confirmation over MainActivity, and its mode string picks both the message
 * styling and what Yes does. onCreate styles the text and buttons for "newgame" or "save". Other
 * modes, such as "exit", keep the layout's defaults. onClick calls back into the activity and then
 * dismisses the dialog for either button.
 */
package velrotra.com.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import velrotra.com.activity.MainActivity;
import velrotra.pikachu.classic.R;

public class NewGameDialog extends Dialog implements View.OnClickListener{

	private Button btnYes, btnNo;
	private MainActivity activity;
	private String mode;
	
	public NewGameDialog(String mode, MainActivity activity) {
		super(activity);
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newgamedialog);
		
		btnYes = (Button) findViewById(R.id.btn_yes);
		btnNo = (Button) findViewById(R.id.btn_no);
		
		TextView txt = (TextView) findViewById(R.id.txt_dia);
		// mode is compared with equals, so it must not be null. An unknown mode leaves the
		// layout's text and colours unchanged.
		if(mode.equals("newgame")){
			txt.setText(R.string.newgame);
			txt.setTextColor(ContextCompat.getColor(activity, R.color.replay));
			btnYes.setTextColor(ContextCompat.getColor(activity, R.color.replay));
			btnNo.setTextColor(ContextCompat.getColor(activity, R.color.replay));
		}else if(mode.equals("save")){
			txt.setText(R.string.saveMessage);
			txt.setTextColor(ContextCompat.getColor(activity, R.color.mauTrang));
			btnYes.setTextColor(ContextCompat.getColor(activity, R.color.save));
			btnNo.setTextColor(ContextCompat.getColor(activity, R.color.save));
		}
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_yes:
			// Exit records the score, sets result 1 and finishes the activity. Save only saves.
			// Any other mode records the score and restarts at level 1.
			if(mode.equals("exit")){
				activity.recordScore();
				activity.setResult(1);
				activity.finish();
			}
			else if(mode.equals("save")){
				activity.saveGame();
			}
			else{
				activity.recordScore();
				activity.startLevel(1); 
			}					
			break;
		case R.id.btn_no:
			dismiss();
			break;
		}
		dismiss();
	}

}

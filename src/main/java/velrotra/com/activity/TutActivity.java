/*
 * Inflates the activity_tut layout as the activity's whole content and does nothing else.
 */
package velrotra.com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import velrotra.pikachu.classic.R;

/**
 * The how-to-play screen.
 */
public class TutActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tut);
	}
}

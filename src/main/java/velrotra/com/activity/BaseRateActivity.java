/*
 * Base activity that keeps string settings in the shared preferences file named by prefsName and
 * builds a rating prompt from them. Subclasses read and write settings through getSetting and
 * putSetting. showRateDialog reads the "biendem" counter to decide whether to offer the "dontShow"
 * opt-out. Choosing that opt-out or the negative button finishes the activity, while the rate
 * button opens the store page for this app's own package.
 */
package velrotra.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import velrotra.com.game.AppLinks;
import velrotra.pikachu.classic.R;

public class BaseRateActivity extends AppCompatActivity {

    protected String prefsName = "hack_la_cho";
    /**
     * Returned for any missing key, so the first parseInt of the "biendem" counter reads 0 rather
     * than failing on an absent value.
     */
    protected String defaultValue = "0";
    protected boolean rateFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String getSetting(String key) {
        SharedPreferences sp = getSharedPreferences(prefsName, 0);
        return sp.getString(key, defaultValue);
    }

    public void putSetting(String key, String value) {
        SharedPreferences sp = getSharedPreferences(prefsName, 0);
        sp.edit().putString(key, value).apply();
    }


    private void onNeverShowClicked(DialogInterface dialog, int which) {
        // StartActivity.onBackPressed looks for this exact value and from then on finishes without
        // showing the dialog again.
        putSetting("dontShow", "noNever");
        finish();
    }

    private void onExitClicked(DialogInterface dialog, int which) {
        finish();
    }

    private void onRateClicked(DialogInterface dialog, int which) {
        // Does not call finish, so after visiting the store the user comes back to this activity.
        AppLinks.openStore(this, this.getPackageName());
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true)
                .setTitle(getString(R.string.danhgia))
                .setMessage(getString(R.string.rateMessage))
                .setPositiveButton(getString(R.string.rateYes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onRateClicked(dialog, which);
                            }
                        }).setNegativeButton(getString(R.string.khong),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExitClicked(dialog, which);
                    }
                });
        // StartActivity increments the counter before each call. Starting from no stored value,
        // the ninth call sees 9 and is the first to include the neutral button.
        if (Integer.parseInt(getSetting("biendem")) >= 9) {
            builder.setNeutralButton(getString(R.string.rateNoNever),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onNeverShowClicked(dialog, which);
                        }
                    });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }
}

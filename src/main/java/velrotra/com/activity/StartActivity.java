/*
 * Start menu activity that sets up a full-screen layout and underlines two text links, one to a
 * store page and one to a social page. Its menu buttons lead to the settings, play, saved-game and
 * tutorial screens. Each button first logs an analytics event with an "appdev" parameter and
 * swallows any logging failure, so navigation still happens. Back and the exit button go through
 * the rating flow inherited from BaseRateActivity, which counts exits in "biendem" unless
 * "dontShow" has been set.
 */
package velrotra.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import velrotra.com.game.AppLinks;
import velrotra.pikachu.classic.R;

public class StartActivity extends BaseRateActivity {
    private boolean isLaunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, otherwise the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Assigned here, before any button handler can run, since each handler logs through it.
        analytics = FirebaseAnalytics.getInstance(this);

        setupLinks();
    }

    public static boolean hasShownIntro = false;

    void openStorePage(View v) {
        AppLinks.openStore(this, this.getPackageName());
    }

    void openMoreApps(View v) {
        startActivity(AppLinks.getFacebookIntent(this));
    }

    public void setupLinks() {
        // Set fb link
        TextView fbLink = (TextView) findViewById(R.id.fb);
        // Html.fromHtml with a mode flag exists from API 24 (N), and older devices use the
        // single-argument form. The u tags underline the text so it reads as a link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fbLink.setText(Html.fromHtml("<u>" + getString(R.string.trangFB) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            fbLink.setText(Html.fromHtml("<u>" + getString(R.string.trangFB) + "</u>"));
        }
        fbLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreApps(v);
            }
        });

        // Set rate link
        TextView rateLink = (TextView) findViewById(R.id.dg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rateLink.setText(Html.fromHtml("<u>" + getString(R.string.danhGia5Sao) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            rateLink.setText(Html.fromHtml("<u>" + getString(R.string.danhGia5Sao) + "</u>"));
        }
        rateLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(v);
            }
        });
    }

    private FirebaseAnalytics analytics;

    /**
     * Public with one View parameter, the shape that a layout's android:onClick attribute can bind
     * to; the other btn methods share this shape.
     */
    public void btnCaiDat(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("appdev", "caidat");
        try {
            analytics.logEvent("btnCaiDatS", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    public void btnChoiNgay(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("appdev", "choingay");
        try {
            analytics.logEvent("btnChoiNgayS", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivityForResult(intent, 100);
    }

    public void btnChoiTiep(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("appdev", "luu");
        try {
            analytics.logEvent("btnLuu", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SaveActivity.class);
        startActivity(intent);
    }

    public void btnHuongDan(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("appdev", "huongdan");
        try {
            analytics.logEvent("btnHuongDanS", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, TutActivity.class);
        startActivity(intent);
    }

    public void btnThoat(View v) {
        // Delegates to onBackPressed so the exit button passes through the same rating prompt.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the menu directly. The activity ends only
        // through finish here or through a dialog button.
        if (getSetting("dontShow").equals("noNever")) {
            finish();
        } else {
            // The counter is written before showRateDialog reads it. A stored "8" becomes "9",
            // which makes the dialog include the neutral opt-out button.
            putSetting("biendem", (Integer.parseInt(getSetting("biendem")) + 1) + "");
            showRateDialog();
        }
    }
}

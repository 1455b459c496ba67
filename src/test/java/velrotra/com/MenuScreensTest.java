/*
 * Covers the screens around the game: the difficulty chosen in settings and the game it produces,
 * the settings links with and without a store app, the how-to-play text, and the top scores list.
 * Screens are checked through their views and through the intents they ask to start. The top
 * scores test seeds scores straight into settings and checks the ranking, the trimming of stored
 * scores and the kept tab choice.
 */
package velrotra.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.SettingActivity;
import velrotra.com.activity.TopScores;
import velrotra.com.activity.TutActivity;
import velrotra.com.game.TimeLimit;
import velrotra.pikachu.classic.R;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest extends Game {
    /**
     * A chosen button has a solid color1 background; the cast needs a ColorDrawable background on
     * each button checked.
     */
    private static boolean chosen(Activity screen, int button) {
        ColorDrawable background = (ColorDrawable) screen.findViewById(button).getBackground();
        return background.getColor() == screen.getColor(R.color.color1);
    }

    /**
     * Takes the next intent the screen started off Robolectric's list, so each call sees a later
     * one.
     */
    private static Intent sent(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void settingsChooseTheDifficultyOfTheNextGame() {
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settingScreen = controller.get();
        assertTrue(chosen(settingScreen, R.id.btnTrungBinhS));
        settingScreen.findViewById(R.id.btnKhoS).performClick();
        assertTrue(chosen(settingScreen, R.id.btnKhoS));
        assertFalse(chosen(settingScreen, R.id.btnTrungBinhS));
        // The choice is read back only after the screen is paused and stopped; kho then gives 11 x
        // 18 cells with border.
        controller.pause().stop();
        assertEquals("kho", settings().getString("gamelevel", ""));
        MainActivity game = open(settings().getString("gamelevel", ""), new Intent());
        assertEquals(11 * 18, cells(game).length);
        assertEquals(TimeLimit.getTimeLimit(1, "kho") * 10,
                ((ProgressBar) game.findViewById(R.id.progressBar)).getMax());
    }

    @Test
    public void settingsLinksOpenStoreMailAndShare() {
        SettingActivity settingScreen = Robolectric.setupActivity(SettingActivity.class);
        tap(settingScreen, R.string.udKhac);
        assertEquals("market://search?q=pub:sampledev", sent(settingScreen).getDataString());
        tap(settingScreen, R.string.gopY);
        // Feedback and share go through a chooser, so the real intent is its EXTRA_INTENT.
        Intent mail = sent(settingScreen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        tap(settingScreen, R.string.chiaSe);
        Intent share = sent(settingScreen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/store/apps/details?id=velrotra.pikachu.classic"));
        // With no store app, the same tap falls back to the http store search.
        browserOnly();
        tap(settingScreen, R.string.udKhac);
        assertEquals("http://play.google.com/store/search?q=pub:sampledev",
                sent(settingScreen).getDataString());
        tap(settingScreen, R.string.thoat);
        assertTrue(settingScreen.isFinishing());
    }

    @Test
    public void howToPlayShowsTheRules() {
        TutActivity tut = Robolectric.setupActivity(TutActivity.class);
        ArrayList<View> found = new ArrayList<>();
        tut.getWindow().getDecorView().findViewsWithText(found,
                tut.getString(R.string.huongDanText), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    private static String rows(TopScores top) {
        RecyclerView list = top.findViewById(R.id.recyclerView);
        StringBuilder rows = new StringBuilder();
        // Position 0 is left out; each row prints its text views as rank, score and level, e.g. "1
        // 80 3;".
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            ViewGroup cells = (ViewGroup) row.itemView;
            for (int c = 0; c < cells.getChildCount(); c++) {
                rows.append(((TextView) cells.getChildAt(c)).getText()).append(c < 2 ? " " : ";");
            }
        }
        return rows.toString();
    }

    @Test
    public void topScoresListTheBestFortyOfAMode() {
        MainActivity game = open("de", 2, 0, 600, "0 0 0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0 0 0",
                "1 1 0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0 0 0",
                "0 0 0 0 0 0 0 0 0 0");
        tap(game, R.string.bxh);
        assertEquals(TopScores.class.getName(),
                sent(game).getComponent().getClassName());
        SharedPreferences.Editor scores = settings().edit();
        for (int i = 1; i <= 61; i++) {
            // Key i scores (i % 4 + 1) * 20 at level i: keys 3, 7, ..., 59 give 80, keys 2, 6,
            // ..., 58 give 60, keys 1, 5, ..., 61 give 40, the rest 20; score62 holds 0 and
            // score63 is kho.
            scores.putString("score" + i, (i % 4 + 1) * 20 + "|Tầng:" + i + "|de");
        }
        scores.putString("score62", "0|Tầng:1|de").putString("score63", "500|Tầng:9|kho");
        scores.putString("stt", "63").commit();

        ActivityController<TopScores> controller = Robolectric.buildActivity(TopScores.class).setup();
        controller.get().findViewById(R.id.buttonDe).performClick();
        String de = rows(controller.get());
        // Equal scores rank by key number: fifteen 80s, fifteen 60s, then the 40s of keys 1 to 37
        // fill ranks 31 to 40.
        assertTrue(de.startsWith("1 80 3;2 80 7;"));
        assertTrue(de.contains(";15 80 59;16 60 2;") && de.contains(";30 60 58;31 40 1;"));
        assertTrue(de.endsWith(";40 40 37;"));
        assertEquals(40, de.split(";").length);
        // de scores that fall outside the forty are removed from settings, while the kho score63
        // stays.
        assertFalse(settings().contains("score41") || settings().contains("score60")
                || settings().contains("score62"));
        assertTrue(settings().contains("score37") && settings().contains("score63"));
        controller.pause().stop();

        // A fresh screen opens on the de tab with the same rows, so the tab choice carries across
        // launches.
        TopScores again = Robolectric.setupActivity(TopScores.class);
        assertTrue(chosen(again, R.id.buttonDe));
        assertEquals(de, rows(again));
    }
}

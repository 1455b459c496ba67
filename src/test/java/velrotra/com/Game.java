package velrotra.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import velrotra.com.activity.GameBoard;
import velrotra.com.activity.MainActivity;
import velrotra.pikachu.classic.R;

/** What the game tests share: the game screen on a board that the test sets up. */
public class Game {
    /** The timers that the game screen started, held until a test runs them. */
    protected final List<Runnable> timers = new ArrayList<>();
    protected ActivityController<MainActivity> controller;

    @Before
    public void quietDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowPausedAsyncTask.overrideExecutor(timers::add);
    }

    protected static SharedPreferences settings() {
        return settings("settings");
    }

    protected static SharedPreferences settings(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The game screen as the app starts it, on a 1180 x 660 board area. */
    protected MainActivity open(String mode, Intent intent) {
        settings().edit().putString("gamelevel", mode).putString("w", "1180")
                .putString("h", "660").putString("x", "0").putString("y", "0").commit();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(0);
        return controller.get();
    }

    /** The game screen on a saved board: rows of the inner board, border left out. */
    protected MainActivity open(String mode, int level, int score, int time, String... rows) {
        StringBuilder matrix = new StringBuilder();
        int columns = rows[0].split(" ").length + 2;
        matrix.append("0 ".repeat(columns));
        for (String row : rows) {
            matrix.append("0 ").append(row).append(" 0 ");
        }
        matrix.append("0 ".repeat(columns));
        Bundle data = new Bundle();
        data.putString("matrix", matrix.toString().trim());
        data.putString("score", "" + score);
        data.putString("level", "" + level);
        data.putInt("time", time);
        return open(mode, new Intent().putExtra("DATA", data));
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static GameBoard board(MainActivity game) {
        return game.getBoardView();
    }

    protected static int[] cells(MainActivity game) {
        String[] parts = board(game).getBoardState().split(" ");
        int[] cells = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            cells[i] = Integer.parseInt(parts[i]);
        }
        return cells;
    }

    /** Value at row r, column c of the board with its border, columns wide. */
    protected static int at(MainActivity game, int r, int c) {
        return cells(game)[r * (board(game).getColumnCount() + 2) + c];
    }

    /** Picks the tiles at (r1, c1) and (r2, c2) and lets the link run its course. */
    protected static void pick(MainActivity game, int r1, int c1, int r2, int c2) {
        board(game).getTiles()[r1][c1].performClick();
        board(game).getTiles()[r2][c2].performClick();
        idle(300);
    }

    protected static void click(MainActivity game, int id) {
        game.findViewById(id).performClick();
        idle(0);
    }

    protected static SoundPool sounds(MainActivity game) {
        return (SoundPool) field(game.soundEffects, "pool");
    }

    protected static boolean played(MainActivity game, String name) {
        return shadowOf(sounds(game)).wasResourcePlayed(game.getResources()
                .getIdentifier(name, "raw", game.getPackageName()));
    }

    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String level(MainActivity game) {
        return ((android.widget.TextView) game.findViewById(R.id.tVLevel)).getText().toString();
    }

    /** Presses a button of the game screen's own dialog on screen. */
    protected static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(0);
    }

    /** Presses a button of the alert dialog on screen. */
    protected static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
    }

    /** Taps the view that shows the given text. */
    protected static void tap(Activity screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(0);
    }

    /** From now on only a browser answers links: no store app. */
    protected static void browserOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("browser", "browser.Main");
        apps.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        apps.addIntentFilterForActivity(browser, web);
    }
}

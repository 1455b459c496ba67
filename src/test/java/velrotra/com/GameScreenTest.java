/*
 * Drives the game screen on boards set up through Game: picking pairs, the closing up of the board
 * by level, reshuffles, hints, pausing, sound, timeouts and the dialogs that record or save a
 * game. Timers are held by Game and run only when a test asks, so time left does not change unless
 * a test runs them. Idling 300 ms after a pick lets the link line and the removal finish.
 */
package velrotra.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import velrotra.com.activity.LineView;
import velrotra.com.activity.MainActivity;
import velrotra.com.game.TimeLimit;
import velrotra.com.savelevel.SaveLevelDb;
import velrotra.pikachu.classic.R;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends Game {
    @Test
    public void newGameDealsEveryKindFourTimesAtLevelOne() {
        settings().edit().remove("gamelevel").commit();
        // open writes "non" as gamelevel over the removal above, and the expectations match
        // trungbinh: 10 x 16 cells with border, so 8 x 14 = 112 tiles, 28 kinds four times each.
        MainActivity game = open("non", new Intent());
        Map<Integer, Integer> kinds = new HashMap<>();
        for (int cell : cells(game)) {
            if (cell != 0) kinds.merge(cell, 1, Integer::sum);
        }
        assertEquals(10 * 16, cells(game).length);
        assertEquals(28, kinds.size());
        assertTrue(kinds.values().stream().allMatch(n -> n == 4));
        assertEquals("Tầng:1", level(game));
        assertEquals(0, game.getScore());
        ProgressBar timer = game.findViewById(R.id.progressBar);
        // The bar runs ten steps per unit of the time limit and starts full.
        assertEquals(TimeLimit.getTimeLimit(1, "trungbinh") * 10, timer.getMax());
        assertEquals(timer.getMax(), timer.getProgress());
    }

    /**
     * Inner 6 x 8 board whose only joinable pairs are the adjacent 1s at row 3, columns 4 and 5,
     * and the 12s along the empty row 6; the tiles crossing the 1s show which neighbour slides in.
     */
    private static final String[] CROSS = {
            "0 0 0 2 0 0 0 0",
            "0 0 0 3 0 0 0 0",
            "6 7 8 1 1 9 10 11",
            "0 0 0 4 0 0 0 0",
            "0 0 0 5 0 0 0 0",
            "12 0 0 0 0 0 0 12"};

    @Test
    public void equalJoinedTilesGoAndOthersStay() {
        MainActivity game = open("cucde", 1, 0, 600,
                "1 0 0 0 0 0 0 1", "2 3 0 0 0 0 0 0", "3 2 0 0 0 0 0 0",
                "0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0", "4 0 0 0 0 0 0 4");
        String before = board(game).getBoardState();
        // The 2s sit diagonal with a 3 on each corner, so they have no link; the second pick pairs
        // a 1 with a 3. Neither changes the board, and a wrong pair plays sai and clears the
        // selection.
        pick(game, 2, 1, 3, 2);
        pick(game, 1, 1, 2, 2);
        assertEquals(before, board(game).getBoardState());
        assertTrue(played(game, "sai"));
        assertFalse(board(game).getTiles()[1][1].getBackground() instanceof ColorDrawable);
        assertFalse(played(game, "dung"));

        board(game).getTiles()[1][1].performClick();
        assertTrue(board(game).getTiles()[1][1].getBackground() instanceof ColorDrawable);
        board(game).getTiles()[1][8].performClick();
        ViewGroup root = game.findViewById(R.id.relative);
        // The link line is added as the root's last child and is gone within the 300 ms idled
        // next; the pair then scores 20.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof LineView);
        idle(300);
        assertFalse(root.getChildAt(root.getChildCount() - 1) instanceof LineView);
        assertEquals(0, at(game, 1, 1) + at(game, 1, 8));
        assertEquals(View.INVISIBLE, board(game).getTiles()[1][8].getVisibility());
        assertEquals(20, game.getScore());
        assertTrue(played(game, "dung"));
    }

    @Test
    public void fromLevelThreeTheBoardClosesUpAfterEachPair() {
        // Level and the value expected at (3,4) once the 1s go: 0 at level 1, 4 from below at 3, 3
        // from above at 5, 9 from the right at 7, 7 from the left at 9, 8 from the left at 13, 3
        // from above at 17.
        int[][] moved = {{1, 0}, {3, 4}, {5, 3}, {7, 9}, {9, 7}, {13, 8}, {17, 3}};
        for (int[] levelAndTile : moved) {
            MainActivity game = open("cucde", levelAndTile[0], 0, 600, CROSS);
            pick(game, 3, 4, 3, 5);
            assertEquals("level " + levelAndTile[0], levelAndTile[1], at(game, 3, 4));
            assertEquals(levelAndTile[1] == 0 ? View.INVISIBLE : View.VISIBLE,
                    board(game).getTiles()[3][4].getVisibility());
            controller.destroy();
        }
    }

    @Test
    public void aBoardWithNoJoinablePairIsShuffledUntilOneIs() {
        // Each 1 and each 2 meets tiles of the other kind on both corners, so no pair joins and
        // opening must reshuffle; the sum 6 shows the same tiles stay.
        String[] rows = {"0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0", "0 0 0 1 2 0 0 0",
                "0 0 0 2 1 0 0 0", "0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0"};
        MainActivity game = open("cucde", 1, 40, 600, rows);
        assertNotEquals("1 2 2 1", at(game, 3, 4) + " " + at(game, 3, 5) + " "
                + at(game, 4, 4) + " " + at(game, 4, 5));
        assertEquals(6, Arrays.stream(cells(game)).sum());
        click(game, R.id.btnHelp);
        idle(300);
        assertEquals(2, Arrays.stream(cells(game)).filter(c -> c != 0).count());
    }

    @Test
    public void clearingTheBoardStartsTheNextLevel() {
        MainActivity game = open("cucde", 1, 0, 600, "1 1 0 0 0 0 0 0", "0 0 0 0 0 0 0 0",
                "0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0");
        pick(game, 1, 1, 1, 2);
        assertEquals("Tầng:2", level(game));
        assertTrue(played(game, "nextgame"));
        assertEquals(48, Arrays.stream(cells(game)).filter(c -> c != 0).count());
        assertEquals(20, game.getScore());
    }

    @Test
    public void hintRemovesAJoinablePairForFortyPoints() {
        // The hint takes the 1s, though the 12s also join, and costs all 40 points; at 0 points a
        // second hint leaves the board alone and shows hetdiem.
        MainActivity game = open("cucde", 1, 40, 600, CROSS);
        click(game, R.id.btnHelp);
        idle(300);
        assertEquals(0, at(game, 3, 4) + at(game, 3, 5));
        assertEquals(0, game.getScore());
        String before = board(game).getBoardState();
        click(game, R.id.btnHelp);
        idle(300);
        assertEquals(before, board(game).getBoardState());
        assertEquals(game.getString(R.string.hetdiem), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseHidesTheBoardAndHoldsTheTimer() throws Exception {
        MainActivity game = open("cucde", 1, 0, 50, CROSS);
        ProgressBar bar = game.findViewById(R.id.progressBar);
        // Pausing and resuming leaves the game paused with the board hidden.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, board(game).getVisibility());
        // The held timer runs on its own thread: while the game is paused it is still alive after
        // 300 ms and the bar stays at the starting 50.
        Thread timer = new Thread(timers.get(0));
        timer.start();
        timer.join(300);
        idle(0);
        assertTrue(timer.isAlive());
        assertEquals(50, bar.getProgress());
        click(game, R.id.btnPausePlay);
        assertEquals(View.VISIBLE, board(game).getVisibility());
        // Once play resumes, the timer counts the 50 steps down to 0 within 5 s.
        timer.join(5000);
        idle(0);
        assertEquals(0, bar.getProgress());
        click(game, R.id.btnPausePlay);
        assertEquals(View.INVISIBLE, board(game).getVisibility());
    }

    @Test
    public void soundAndMusicButtonsMuteAndComeBackNextLaunch() {
        MainActivity game = open("cucde", 1, 0, 600, CROSS);
        click(game, R.id.btnSound);
        // While the sound button mutes effects, a tile click plays nothing; once unmuted, the
        // mismatched second pick plays sai.
        board(game).getTiles()[1][4].performClick();
        assertFalse(played(game, "click"));
        click(game, R.id.btnSound);
        board(game).getTiles()[2][4].performClick();
        assertTrue(played(game, "sai"));
        MediaPlayer music = music(game);
        assertTrue(music.isPlaying());
        click(game, R.id.btnEffect);
        assertFalse(music.isPlaying());
        click(game, R.id.btnEffect);
        assertTrue(music.isPlaying());
        click(game, R.id.btnSound);
        // With both muted before closing, the sound tag and silent music must come back on the
        // next launch.
        click(game, R.id.btnEffect);
        controller.pause().stop().destroy();
        game = open("cucde", 1, 0, 600, CROSS);
        assertEquals("soundmute", game.getSoundTag());
        assertFalse(music(game).isPlaying());
    }

    private static MediaPlayer music(MainActivity game) {
        return (MediaPlayer) field(field(game, "backgroundMusic"), "player");
    }

    @Test
    public void runningOutOfTimeEndsTheGame() {
        // With time 5 the timer runs out at once; the score is stored as score, level label and
        // mode joined by |.
        MainActivity game = open("cucde", 2, 60, 5, CROSS);
        timers.remove(0).run();
        idle(0);
        assertTrue(played(game, "timewarning"));
        assertEquals("60|Tầng:2|cucde", settings().getString("score1", ""));
        // The negative button restarts at level 1 with 0 points and starts the timer that is run
        // next.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Tầng:1", level(game));
        assertEquals(0, game.getScore());

        timers.remove(0).run();
        idle(0);
        // stt still reads 1 after that second game ended at 0 points.
        assertEquals("1", settings().getString("stt", ""));
        // The neutral button closes the game and opens the store details of the app's package; the
        // positive button, below, only closes it.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(game.isFinishing());
        assertEquals("market://details?id=velrotra.pikachu.classic",
                shadowOf(game).getNextStartedActivity().getDataString());

        game = open("cucde", 1, 0, 5, CROSS);
        timers.remove(0).run();
        idle(0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void newGameExitAndBackRecordTheScore() {
        // New game, exit and back each ask first: btn_no keeps the game, and each btn_yes records
        // the score under the next scoreN key in order.
        MainActivity game = open("cucde", 3, 100, 600, CROSS);
        click(game, R.id.btnNewGame);
        answer(R.id.btn_no);
        assertEquals(100, game.getScore());
        click(game, R.id.btnNewGame);
        answer(R.id.btn_yes);
        assertEquals("100|Tầng:3|cucde", settings().getString("score1", ""));
        assertEquals("Tầng:1", level(game));
        assertEquals(0, game.getScore());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        game = open("cucde", 1, 20, 600, CROSS);
        click(game, R.id.btnExit);
        answer(R.id.btn_yes);
        assertTrue(game.isFinishing());
        game = open("cucde", 5, 30, 600, CROSS);
        game.onBackPressed();
        answer(R.id.btn_yes);
        assertTrue(game.isFinishing());
        assertEquals("20|Tầng:1|cucde", settings().getString("score2", ""));
        assertEquals("30|Tầng:5|cucde", settings().getString("score3", ""));
    }

    @Test
    public void saveStoresTheWholeGameAndCloses() {
        // The pick raises 80 to 100 points; the saved row holds score, mode, level, board state
        // and time left in columns 1, 2, 3, 6 and 7, and time stays 321 because no timer runs.
        MainActivity game = open("cucde", 4, 80, 321, CROSS);
        pick(game, 3, 4, 3, 5);
        String board = board(game).getBoardState();
        click(game, R.id.btnSave);
        answer(R.id.btn_yes);
        Cursor row = new SaveLevelDb(game).getAllLevels();
        assertTrue(row.moveToFirst());
        assertEquals("100 cucde 4 " + board + " 321", row.getString(1) + " " + row.getString(2)
                + " " + row.getInt(3) + " " + row.getString(6) + " " + row.getInt(7));
        assertEquals(game.getString(R.string.luuTC), ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }
}

/*
 * Checks the saved-games screen end to end: games are saved through the game screen, then a fresh
 * SaveActivity is built so its list is loaded from the saved data. The helpers read that list as
 * laid-out rows, where row 0 is always the header and later rows follow save order. Continuing a
 * row finishes the list screen, and its next started intent is opened as a new game. Deleting a
 * row goes through its dialog, and the test checks both the adapter and SaveLevelDb.
 */
package velrotra.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.SaveActivity;
import velrotra.com.savelevel.SaveLevelDb;
import velrotra.pikachu.classic.R;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest extends Game {
    /**
     * Six rows of eight space-separated cell values, given to open as the starting board;
     * continueTakesTheSavedGameOver relies on its pick on this board scoring 20 points.
     */
    private static final String[] BOARD = {"0 0 0 2 0 0 0 0", "0 0 0 3 0 0 0 0",
            "6 7 8 1 1 9 10 11", "0 0 0 0 0 0 0 0", "0 0 0 0 0 0 0 0", "12 0 0 0 0 0 0 12"};

    /** Saves the game through the game screen's save; gives the board that it saved. */
    private static String save(MainActivity game) {
        // The board is read before the save click, so the returned value is exactly what the save
        // stored.
        String board = board(game).getBoardState();
        click(game, R.id.btnSave);
        answer(R.id.btn_yes);
        return board;
    }

    private static RecyclerView list(SaveActivity saves) {
        return saves.findViewById(R.id.rVSave);
    }

    /**
     * Joins a row's child texts with a space after each of the first three, so four columns read
     * as "80 cucde 4 dd-MM-yyyy HH:mm"; any child that is not a TextView throws
     * ClassCastException.
     */
    private static String row(SaveActivity saves, int index) {
        ViewGroup row = (ViewGroup) list(saves).getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(((TextView) row.getChildAt(i)).getText()).append(i < 3 ? " " : "");
        }
        return text.toString();
    }

    /**
     * Clicking a data row and pressing the negative button continues that save, which must finish
     * the list screen.
     */
    private MainActivity continueRow(SaveActivity saves, int index) {
        list(saves).getChildAt(index).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saves.isFinishing());
        Intent resume = shadowOf(saves).getNextStartedActivity();
        // The "gamelevel" setting is read only after the click, because continuing writes the
        // saved game's mode there.
        return open(settings().getString("gamelevel", ""), resume);
    }

    @Test
    public void listShowsOneRowPerSavedGame() {
        SaveActivity saves = Robolectric.setupActivity(SaveActivity.class);
        // The single item before any save is the header row.
        assertEquals(1, list(saves).getAdapter().getItemCount());
        save(open("cucde", 4, 80, 321, BOARD));
        save(open("trungbinh", new Intent()));
        // A new SaveActivity is built because only a fresh list shows the two new saves.
        saves = Robolectric.setupActivity(SaveActivity.class);
        idle(0);
        assertEquals(3, list(saves).getAdapter().getItemCount());
        assertTrue(row(saves, 0).startsWith("Điểm Chế độ Tầng Thời gian"));
        // The row carries the score 80 and level 4 that were passed to open, followed by a
        // two-digit day and month, a four-digit year and the time.
        assertTrue(row(saves, 1).matches("80 cucde 4 \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        assertTrue(row(saves, 2).startsWith("0 trungbinh 1 "));
        tap(saves, R.string.thoat);
        assertTrue(saves.isFinishing());
    }

    @Test
    public void continueTakesTheSavedGameOver() {
        MainActivity game = open("cucde", 1, 40, 300, BOARD);
        pick(game, 3, 4, 3, 5);
        String board = save(game);
        // Setting another mode first shows that continuing restores "cucde" from the save rather
        // than keeping the current setting.
        settings().edit().putString("gamelevel", "kho").commit();
        SaveActivity saves = Robolectric.setupActivity(SaveActivity.class);
        idle(0);
        // Index 1 is the first data row, below the header.
        game = continueRow(saves, 1);
        assertEquals("cucde", settings().getString("gamelevel", ""));
        assertEquals(board, board(game).getBoardState());
        assertEquals(0, at(game, 3, 4));
        // 40 at save plus the 20 scored by the pick; the cell at 3,4 stays cleared and the
        // progress keeps its saved 300.
        assertEquals(60, game.getScore());
        assertEquals("Tầng:1", level(game));
        assertEquals(300, ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void deleteRemovesTheSaveAndNoOrTheHeaderAskNothing() {
        save(open("cucde", 2, 10, 300, BOARD));
        save(open("cucde", 3, 20, 300, BOARD));
        SaveActivity saves = Robolectric.setupActivity(SaveActivity.class);
        idle(0);
        list(saves).getChildAt(0).performClick();
        // Clicking the header opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        list(saves).getChildAt(1).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button only closes the dialog, so the count stays at 3.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(3, list(saves).getAdapter().getItemCount());
        list(saves).getChildAt(1).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button deletes; the remaining data row is the second save, and the database
        // also holds a single row.
        assertEquals(2, list(saves).getAdapter().getItemCount());
        assertTrue(row(saves, 1).startsWith("20 cucde 3 "));
        assertEquals(1, new SaveLevelDb(saves).getAllLevels().getCount());
        assertFalse(saves.isFinishing());
    }

    @Test
    public void saveThenContinueGivesBackTheBoardOnEverySize() {
        for (String mode : new String[] {"cucde", "de", "trungbinh", "kho"}) {
            String board = save(open(mode, new Intent()));
            SaveActivity saves = Robolectric.setupActivity(SaveActivity.class);
            idle(0);
            // Each pass adds one save, so the last row is the game just saved: row 1 on the first
            // pass, row 4 on the last.
            int last = list(saves).getAdapter().getItemCount() - 1;
            // The mode is the failure message, so a mismatch names the board size that broke.
            assertEquals(mode, board, board(continueRow(saves, last)).getBoardState());
        }
    }
}

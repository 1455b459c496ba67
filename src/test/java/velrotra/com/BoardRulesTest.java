/*
 * Checks three rules against hand-worked numbers: which pairs findPath links on a fixed board and
 * through which turning points, the time limit for each mode and level, and the cell size and
 * offsets BoardScaler picks for a board area. Changing any of these rules means reworking the
 * expected numbers.
 */
package velrotra.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velrotra.com.game.Board;
import velrotra.com.game.BoardLayout;
import velrotra.com.game.BoardGenerator;
import velrotra.com.game.BoardScaler;
import velrotra.com.game.Connection;
import velrotra.com.game.TimeLimit;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    /** Inner 5 x 6 board; row 0, row 6, column 0 and column 7 are the empty border. */
    private static final int[][] GRID = {
            {0, 0, 0, 0, 0, 0, 0, 0},
            {0, 4, 9, 0, 4, 0, 0, 0},
            {0, 8, 2, 0, 0, 0, 0, 0},
            {0, 3, 0, 3, 2, 0, 7, 0},
            {0, 5, 6, 0, 0, 0, 0, 0},
            {0, 6, 5, 0, 7, 0, 1, 0},
            {0, 0, 0, 0, 0, 0, 0, 0}};

    /**
     * Points are (row, column) of GRID, border included; a new generator and Board per call keeps
     * searches apart, and a path comes back as text like (0,1)(0,4), or null when there is none.
     */
    private static String path(int x1, int y1, int x2, int y2) {
        BoardGenerator generator = new BoardGenerator(5, 6);
        generator.setGrid(GRID);
        Connection path = new Board(generator, null).findPath(x1, y1, x2, y2);
        return path == null ? null : text(path.getStart()) + text(path.getEnd());
    }

    private static String text(Point p) {
        return "(" + p.x + "," + p.y + ")";
    }

    @Test
    public void pathsTurnAtMostTwiceOverEmptyCells() {
        assertEquals("(3,1)(3,3)", path(3, 1, 3, 3));
        // (2,2) and (3,4) both hold 2 and the one corner (2,4) is empty, so a one-turn link gives
        // that corner as both turning points.
        assertEquals("(2,4)(2,4)", path(2, 2, 3, 4));
        assertEquals("(5,5)(3,5)", path(5, 4, 3, 6));
        // The 9 at (1,2) blocks row 1, so the two 4s join through the empty border row 0.
        assertEquals("(0,1)(0,4)", path(1, 1, 1, 4));
        // Both corners (4,2) and (5,1) hold 6, so the 5s have no link of at most two turns; nor do
        // the 6s below.
        assertNull(path(4, 1, 5, 2));
        assertNull(path(4, 2, 5, 1));
        assertNull(path(1, 1, 1, 1));
        assertNull(path(1, 1, 2, 2));
    }

    @Test
    public void timeLimitFallsByLevelInBands() {
        int[] levels = {1, 18, 19, 50, 51};
        int[][] limits = {{590, 420, 419, 388, 375}, {471, 318, 317, 286, 270},
                {117, 66, 60, 60, 60}, {98, 64, 60, 60, 60}};
        String[] modes = {"kho", "trungbinh", "de", "cucde"};
        for (int m = 0; m < modes.length; m++) {
            for (int l = 0; l < levels.length; l++) {
                assertEquals(modes[m] + " " + levels[l], limits[m][l],
                        TimeLimit.getTimeLimit(levels[l], modes[m]));
            }
        }
    }

    @Test
    public void scalerUsesItsTableElseFitsSquareCellsCentred() {
        BoardLayout known = new BoardScaler().getLayout(1180, 660, 8, 14);
        assertArrayEquals(new float[] {82, 82, 16, 2}, new float[] {known.getCellWidth(),
                known.getCellHeight(), known.getOffsetX(), known.getOffsetY()}, 0);
        BoardLayout computed = new BoardScaler().getLayout(1000, 600, 9, 16);
        // Worked: cell = min(1000 / 16, 600 / 9) rounded down = 62, offsets (1000 - 16 * 62) / 2 =
        // 4 and (600 - 9 * 62) / 2 = 21; the first case gives 82 = min(1180 / 14, 660 / 8) the
        // same way.
        assertArrayEquals(new float[] {62, 62, 4, 21}, new float[] {computed.getCellWidth(),
                computed.getCellHeight(), computed.getOffsetX(), computed.getOffsetY()}, 0);
    }
}

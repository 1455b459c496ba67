/*
 * Shows a tile-matching board as a GridLayout of ImageViews and turns taps into moves on the Board
 * object held in logic. The constructor builds the logic grid, fresh or from a saved string,
 * creates one view per inner cell and counts the pairs to clear. A first tap highlights a tile. A
 * second tap asks logic.findPath for a link, and a hit runs animateMove. That method removes the
 * pair at once and, after a delay, hides the tiles, rearranges the board, checks for a win and
 * reshuffles when no hint remains. Taps, hints and the delayed step share firstPoint, secondPoint
 * and inputEnabled.
 */
package velrotra.com.activity;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import velrotra.com.game.AppLinks;
import velrotra.com.game.Board;
import velrotra.com.game.BoardLayout;
import velrotra.com.game.BoardGenerator;
import velrotra.com.game.Connection;
import velrotra.pikachu.classic.R;

public class GameBoard extends GridLayout implements View.OnClickListener {

    /**
     * Number of inner cells whose grid value is 0, counted by createTile while the constructor
     * builds the views; moves do not change it later.
     */
    private int emptyCount;
    /**
     * Endpoints of the move in progress, in padded grid coordinates (x is the row, y the column);
     * both must be set before animateMove, and its delayed step resets them to null.
     */
    private Point firstPoint = null;
    private Point secondPoint = null;
    private int borderRes;
    /**
     * Row of the tile highlighted by the last first tap, or -1 before any tap; selectedCol is only
     * read once this is not -1.
     */
    private int selectedRow = -1;
    private int selectedCol;
    private int iconRes;
    private String iconPrefix = "icon";
    private String packageName = "";
    /**
     * Cleared while a move animates so taps and hints cannot overwrite firstPoint and secondPoint
     * before the delayed step uses them.
     */
    private boolean inputEnabled = true;

    private Connection lastMove;
    /**
     * Grid size including a one-cell border on each side, so a 9 by 16 board gives 11 by 18.
     */
    private int rowCount;
    private int columnCount;
    private int tileWidth;
    private int tileHeight;
    /**
     * Pairs still on the board; when animateMove brings it to 0 the next level starts.
     */
    private int pairsLeft;
    private int level;

    /**
     * Indexed by padded coordinates; only rows 1 to rowCount-2 and columns 1 to columnCount-2 get
     * a view, and border entries stay null.
     */
    private ImageView[][] tiles;

    private Board logic;
    private MainActivity activity;
    private BoardLayout boardSize;


    public GameBoard(int rows, int columns, int level, MainActivity activity, BoardLayout boardSize, int width) {
        super(activity);

        if(width >= 1180){
            this.borderRes = R.drawable.border_icon;
        } else {
            this.borderRes = R.drawable.border_icon_min;
        }

        this.level = level;
        this.activity = activity;

        rowCount = rows + 2; // them 1 o trong vien xung quanh
        columnCount = columns + 2;
        // Assumes rows * columns is even. For example, 9 by 16 gives 72 pairs before empty
        // cells are subtracted.
        pairsLeft = rows * columns / 2;

        this.tileWidth = boardSize.getCellWidth();
        this.tileHeight = boardSize.getCellHeight();

        this.boardSize = boardSize;

        BoardGenerator bg = new BoardGenerator(rows, columns);

        // neu them tu file luu
        if (activity.isFromSave()) {
            // The flag is cleared before the saved matrix is read, so only this one board is
            // restored from the save.
            activity.setFromSave(false);
            String mtxLevel = activity.getSavedMatrix();
            // The saved string is parsed with the padded column count, the same row length
            // getBoardState writes.
            bg.setGrid(AppLinks.parseBoard(mtxLevel, columnCount));
        }

        logic = new Board(bg, this);
        tiles = new ImageView[rowCount][columnCount];

        packageName = activity.getPackageName();

        // The layout holds only the inner cells, so the border is left out; tiles added row by row
        // fill it left to right.
        this.setRowCount(rowCount - 2);
        this.setColumnCount(columnCount - 2);

        // tao mot board tro choi
        for (int i=1; i<rowCount-1; i++) {
            for (int j=1; j<columnCount-1; j++) {
                this.createTile(i, j);
            }
        }

        // Empty cells are removed as pairs, e.g. 72 pairs with 8 empty cells leaves 68.
        pairsLeft = pairsLeft - emptyCount / 2;


        // The starting board must offer at least one move, otherwise it is shuffled first.
        ensureSolvable();

    }

    /**
     * Resolves the drawable named icon plus the index, e.g. 7 gives icon7, in this app's package.
     */
    public int iconId(int index) {
        return activity.getResources().getIdentifier("drawable/" + iconPrefix + index, "drawable", packageName);
    }

    // cap nhap tiles
    public void refreshTiles(){
        // Redraws every inner cell from the logic grid after a shuffle: nonzero cells reload their
        // icon and border, which also drops any tap highlight, and become visible; zero cells are
        // hidden.
        for (int i=1; i<rowCount-1; i++) {
            for (int j=1; j<columnCount-1; j++) {
                if(logic.getGrid()[i][j] != 0){
                    iconRes = activity.getResources().getIdentifier("drawable/" + iconPrefix + logic.getGrid()[i][j], "drawable", packageName);
                    Picasso.with(activity).load(iconRes)
                            .resize(tileWidth, tileHeight).into(tiles[i][j]);
                    tiles[i][j].setBackgroundResource(borderRes);
                    tiles[i][j].setVisibility(VISIBLE);
                }

                else {
                    tiles[i][j].setVisibility(INVISIBLE);
                }

            }
        }

    }

    /**
     * Builds the view for one inner cell from the logic grid, so logic must exist first; the tag
     * "i j" is how onClick gets the coordinates back, and a zero cell only adds to emptyCount.
     */
    public void createTile(int i, int j) {
        tiles[i][j] = new ImageView(getContext());
        tiles[i][j].setTag(i + " " + j);

        int value = logic.getGrid()[i][j];
        if(value != 0){
            iconRes = activity.getResources().getIdentifier("drawable/" + iconPrefix + value, "drawable", packageName);
            Picasso.with(activity).load(iconRes)
                    .resize(tileWidth, tileHeight).into(tiles[i][j]);
        }
        else{emptyCount++;}

        tiles[i][j].setBackgroundResource(borderRes);
        tiles[i][j].setOnClickListener(this);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();

        lp.width = tileWidth;
        lp.height = tileHeight;
        tiles[i][j].setLayoutParams(lp);

        this.addView(tiles[i][j]);
        // Empty cells are still added, as INVISIBLE, so they keep their slot in the grid and later
        // cells do not shift.
        if(value == 0){
            tiles[i][j].setVisibility(INVISIBLE);
        }

    }

    /**
     * Relies on firstPoint and secondPoint, which the caller must set; the pair leaves the logic
     * grid at once, but its views stay until the delayed step, which runs on the Handler of the
     * calling thread.
     */
    public void animateMove(final Connection connection, int delay) {
        activity.soundEffects.play("dung");
        inputEnabled = false;
        pairsLeft--;
        logic.removePair(firstPoint, secondPoint);
        final LineView lineView = new LineView(this.getContext(), firstPoint, secondPoint, connection.getStart(), connection.getEnd(), boardSize, rowCount);
        activity.getRootLayout().addView(lineView);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSelectedTiles();
                logic.rearrange(firstPoint, secondPoint, level);
                firstPoint = null;
                secondPoint = null;
                activity.getRootLayout().removeView(lineView);

                if (pairsLeft == 0) {
                    activity.soundEffects.play("nextgame");
                    activity.startLevel(level + 1); //Win the game
                }

                inputEnabled = true;
                // Restores the border of the tile highlighted by the last first tap, which in the
                // hint path may not be one of the pair.
                if(selectedRow != -1){
                    tiles[selectedRow][selectedCol].setBackgroundResource(borderRes);
                }
                // After the last pair no reshuffle is needed; otherwise the new board must still
                // offer a move.
                if(pairsLeft>0){
                    ensureSolvable();
                }
            }
        }, delay);
    }

    public void hideSelectedTiles() {
        tiles[firstPoint.x][firstPoint.y].setVisibility(INVISIBLE);
        tiles[secondPoint.x][secondPoint.y].setVisibility(INVISIBLE);
    }

    /**
     * A hint costs 40 points and runs only while the pause button's tag is "play" and no move is
     * animating, e.g. a score of 55 drops to 15. Element 1 of findHint's list gives the two tiles
     * and element 0 the connection drawn; any half-made selection is replaced.
     */
    public void onHint() {

        if (activity.getScore()>=40){

            View tv = activity.findViewById(R.id.btnPausePlay);
            String text = tv.getTag().toString();
            if(text.equals("play")){

                if (inputEnabled) {
                    ArrayList<Connection> pairHint = logic.findHint();
                    firstPoint = pairHint.get(1).getStart();
                    secondPoint = pairHint.get(1).getEnd();
                    animateMove(pairHint.get(0), 250);
                    activity.addScore(-40);
                }
            } else {
                Toast.makeText(activity, R.string.tamDung, Toast.LENGTH_LONG).show();
            }


        } else {
         Toast.makeText(activity, R.string.hetdiem, Toast.LENGTH_LONG).show();
        }

    }

    public void ensureSolvable() { // đảm bảo có thể giải quyet
        // Shuffles until findHint finds a move, then redraws the tiles only if the grid changed.
        boolean shuffled = false;
        while (logic.findHint() == null) {
            logic.shuffle(); // tron choi tiếp
            shuffled = true;
        }

        if (shuffled) { //nếu trộn thì refresh title
            refreshTiles();
        }
    }

    public String getBoardState() { // tao mot string bang
        // Writes the whole padded grid, border included, row by row as space-separated values,
        // e.g. 198 numbers for a 9 by 16 board, matching the padded row length the constructor
        // passes to AppLinks.parseBoard.
        String result = "";
        int[][] grid = logic.getGrid();
        for (int y = 0; y < rowCount; y++) {
            for(int x=0; x<columnCount; x++){

                result += "" + grid[y][x] + " ";
            }
        }
        return result.trim();
    }


    public ImageView[][] getTiles() {
        return tiles;
    }

    public int getTileHeight(){
        return tileHeight;
    }
    public MainActivity getMainActivity(){return activity;}
    public int getTileWidth(){
        return tileWidth;
    }
    @Override
    public void onClick(View v) {

        if (inputEnabled) {
            // The tag is split at its last space, e.g. "3 12" gives row 3, column 12.
            String stringXY = v.getTag().toString();
            int blankSpace = stringXY.lastIndexOf(" ");
            int coordX = Integer.parseInt(stringXY.substring(0, blankSpace));
            int coordY = Integer.parseInt(stringXY.substring(blankSpace + 1));

            // First tap: highlight the tile and remember it; second tap: try to link it with the
            // first.
            if (firstPoint == null) {
                tiles[coordX][coordY].setBackgroundResource(R.color.click);
                activity.soundEffects.play("click");
                selectedRow = coordX;
                selectedCol = coordY;
                firstPoint = new Point(coordX, coordY);
            } else {
                secondPoint = new Point(coordX, coordY);
                this.lastMove = logic.findPath(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
                // A valid link animates for 200 ms and earns 20 points; a failed one clears the
                // highlight and both points, so the next tap starts over.
                if (this.lastMove != null) {
                    animateMove(this.lastMove, 200);
                    activity.addScore(20);

                }
                else{
                    activity.soundEffects.play("sai");
                    tiles[selectedRow][selectedCol].setBackgroundResource(borderRes);

                    firstPoint = null;
                    secondPoint = null;
                }
            }
        }
    }
}

/*
 * Custom view that draws a connecting path of three straight segments across a board of cells,
 * going through two intermediate grid points between two end points. Each grid point is mapped to
 * pixels with the board's offset and cell size, taking y as the column and x as the row, with
 * cells numbered from 1. The constructor orders and copies the points once. onDraw then picks one
 * of three placements from the second point's position, pulling the bends just outside the left or
 * bottom edge when the path routes around the board there.
 */
package velrotra.com.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import velrotra.com.game.BoardLayout;
import velrotra.pikachu.classic.R;

public class LineView extends View {
    /**
     * Read on every onDraw for the pixel offset and the cell width and height.
     */
    private BoardLayout board;
    private Paint paint = new Paint();

    private Point pointStart;
    private Point pointSecond;
    private Point pointThird;
    private Point pointEnd;

    private int gridSize;

    public LineView(Context context, Point pointStart,
                    Point pointEnd, Point pointSecond, Point pointThird,
                    BoardLayout b, int gridSize) {
        super(context);
        paint.setColor(Color.BLACK);

        // Endpoints are normalised so pointStart has the smaller y, or on equal y the smaller x.
        // For example, (4,2) and (1,2) give pointStart (1,2) and pointEnd (4,2). Copying keeps
        // later changes to the caller's Point objects out of this view.
        if (pointStart.y < pointEnd.y) {
            this.pointStart = new Point(pointStart);
            this.pointEnd = new Point(pointEnd);
        } else if (pointStart.y == pointEnd.y) {
            if (pointStart.x < pointEnd.x) {
                this.pointStart = new Point(pointStart);
                this.pointEnd = new Point(pointEnd);
            } else {
                this.pointStart = new Point(pointEnd);
                this.pointEnd = new Point(pointStart);
            }
        } else {
            this.pointStart = new Point(pointEnd);
            this.pointEnd = new Point(pointStart);
        }

        // The middle points are copied as given and are not reordered along with the endpoints.
        this.pointSecond = new Point(pointSecond);
        this.pointThird = new Point(pointThird);
        // khoi tao tao hinh lam nen duong noi 2 diem
        paint.setColor(ContextCompat.getColor(context, R.color.click));
        // Round joins and caps make the three segments meet smoothly at the bends.
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);


        board = b;
        this.gridSize = gridSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Column 0 lies left of the first column: x = offsetX + (0-1)*w + w - 5 = offsetX - 5, so
        // the bend points sit 5 px left of the board's first cell. The third point uses the same
        // formula, which lines up only when it is also in column 0.
        if (pointSecond.y == 0) { // duong di vong ra ngoai phia trai board
            Log.i("test", "ABC:");
            canvas.drawLine(board.getOffsetX() + (float) (pointStart.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointStart.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointSecond.y - 1) * board.getCellWidth() + board.getCellWidth() - 5, board.getOffsetY() + (float) (pointSecond.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);

            canvas.drawLine(board.getOffsetX() + (float) (pointSecond.y - 1) * board.getCellWidth() + board.getCellWidth() - 5, board.getOffsetY() + (float) (pointSecond.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointThird.y - 1) * board.getCellWidth() + board.getCellWidth() - 5, board.getOffsetY() + (float) (pointThird.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);

            canvas.drawLine(board.getOffsetX() + (float) (pointThird.y - 1) * board.getCellWidth() + board.getCellWidth() - 5, board.getOffsetY() + (float) (pointThird.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointEnd.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointEnd.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);
        } else if (pointSecond.x == gridSize - 1) {
            // Row gridSize - 1 gets the same treatment vertically: y = offsetY + (gridSize-2)*h +
            // 5, the top of that row plus 5 px. For example, gridSize 10, h 50 and offsetY 20 give
            // 425.
            canvas.drawLine(board.getOffsetX() + (float) (pointStart.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointStart.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointSecond.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointSecond.x - 1) * board.getCellHeight() + 5, paint);

            canvas.drawLine(board.getOffsetX() + (float) (pointSecond.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointSecond.x - 1) * board.getCellHeight() + 5,
                    board.getOffsetX() + (float) (pointThird.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointThird.x - 1) * board.getCellHeight() + 5, paint);

            canvas.drawLine(board.getOffsetX() + (float) (pointThird.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointThird.x - 1) * board.getCellHeight() + 5,
                    board.getOffsetX() + (float) (pointEnd.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointEnd.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);
        } else {
            // Any other second point, including one in row 0 or column gridSize - 1, is drawn at
            // cell centres: x = offsetX + (y-1)*w + w/2. So with offsetX 10, w 40 and y 3, the
            // line passes through x 110.
            canvas.drawLine(board.getOffsetX() + (float) (pointStart.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointStart.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointSecond.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointSecond.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);

            canvas.drawLine(board.getOffsetX() + (float) (pointSecond.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointSecond.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointThird.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointThird.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);

            canvas.drawLine(board.getOffsetX() + (float) (pointThird.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointThird.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(),
                    board.getOffsetX() + (float) (pointEnd.y - 1) * board.getCellWidth() + 0.5f * board.getCellWidth(), board.getOffsetY() + (float) (pointEnd.x - 1) * board.getCellHeight() + 0.5f * board.getCellHeight(), paint);
        }
    }
}

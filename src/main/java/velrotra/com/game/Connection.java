package velrotra.com.game;

import android.graphics.Point;

/**
 * Two points of a link on the board: the turning points of a path, or the two cells of a pair.
 */
public class Connection {
	private Point start;
	private Point end;

	public Connection(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Point getStart() {
		return start;
	}

	public Point getEnd() {
		return end;
	}
}

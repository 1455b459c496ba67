package velrotra.com.game;

/**
 * The board's layout in its container: the size of one cell and the board's margins, which are
 * its offset inside the container. The screen position is the container's position plus that
 * offset.
 */
public class Board2 {
	private int width, height;
	private float marginLeft, marginTop;
	private float screenX, screenY;

	public Board2() {
	}

	public Board2(int width, int height, float marginLeft, float marginTop) {
		this.width = width;
		this.height = height;
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMarginLeft(float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setMarginTop(float marginTop) {
		this.marginTop = marginTop;
	}

	public int getTileWidth() {
		return width;
	}

	public int getTileHeight() {
		return height;
	}

	public float getCellWidth() {
		return width;
	}

	public float getCellHeight() {
		return height;
	}

	public float getOffsetX() {
		return marginLeft;
	}

	public float getOffsetY() {
		return marginTop;
	}

	public void setScreenX(float screenX) {
		this.screenX = screenX;
	}

	public void setScreenY(float screenY) {
		this.screenY = screenY;
	}
}

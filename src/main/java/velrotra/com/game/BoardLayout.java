package velrotra.com.game;

/**
 * The board's layout in its container: the size of one cell and the board's offset inside the
 * container. The screen position is the container's position plus that offset.
 */
public class BoardLayout {
	private int cellWidth, cellHeight;
	private float offsetX, offsetY;
	private float screenX, screenY;

	public BoardLayout() {
	}

	public BoardLayout(int cellWidth, int cellHeight, float offsetX, float offsetY) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public void setScreenX(float screenX) {
		this.screenX = screenX;
	}

	public void setScreenY(float screenY) {
		this.screenY = screenY;
	}
}

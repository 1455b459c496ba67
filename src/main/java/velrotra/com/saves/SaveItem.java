package velrotra.com.saves;

/**
 * One row of the saved games list: score, mode, level, icon set, date, the row id as text and
 * the time left. The header row has an empty note.
 */
public class SaveItem {
	private String points, mode, level, detail, date, note;
	private int rank;

	public SaveItem(String points, String mode, String level, String detail,
			String date, String note, int rank) {
		this.points = points;
		this.mode = mode;
		this.level = level;
		this.detail = detail;
		this.date = date;
		this.note = note;
		this.rank = rank;
	}

	public String getPoints() {
		return points;
	}

	public String getMode() {
		return mode;
	}

	public String getLevel() {
		return level;
	}

	public String getDetail() {
		return detail;
	}

	public String getDate() {
		return date;
	}

	public String getNote() {
		return note;
	}

	public int getRank() {
		return rank;
	}
}

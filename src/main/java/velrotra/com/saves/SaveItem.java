package velrotra.com.saves;

/**
 * One row of the saved games list: score, mode, level, icon set, date, the row id as text and
 * the time left. The header row has an empty id.
 */
public class SaveItem {
	private String points, mode, level, icon, date, id;
	private int time;

	public SaveItem(String points, String mode, String level, String icon,
			String date, String id, int time) {
		this.points = points;
		this.mode = mode;
		this.level = level;
		this.icon = icon;
		this.date = date;
		this.id = id;
		this.time = time;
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

	public String getIcon() {
		return icon;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public int getTime() {
		return time;
	}
}

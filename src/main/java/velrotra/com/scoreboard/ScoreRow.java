package velrotra.com.scoreboard;

/**
 * One row of the top scores: rank, score and level.
 */
public class ScoreRow {
	private String rank, score, level;

	public ScoreRow(String rank, String score, String level) {
		this.rank = rank;
		this.score = score;
		this.level = level;
	}

	public String getRank() {
		return rank;
	}

	public String getScore() {
		return score;
	}

	public String getLevel() {
		return level;
	}
}

/*
 * Feeds ScoreRows into rows that show rank, score and level. The list is kept by reference, so
 * TopScores can refill it and then have the list redrawn.
 */
package velrotra.com.scoreboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import velrotra.pikachu.classic.R;

/**
 * Shows the list of ScoreRows that TopScores refills in place.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.Holder> {
	/**
	 * The caller's own list, not a copy: entries changed there show on the next bind.
	 */
	private List<ScoreRow> rows;

	public ScoreAdapter(List<ScoreRow> rows) {
		this.rows = rows;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.score_row, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		ScoreRow row = rows.get(position);
		holder.rank.setText(row.getRank());
		holder.score.setText(row.getScore());
		holder.level.setText(row.getLevel());
	}

	@Override
	public int getItemCount() {
		return rows.size();
	}

	/**
	 * Looks up the three text views once per row, so binding only sets their text.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		TextView rank, score, level;

		Holder(View view) {
			super(view);
			rank = (TextView) view.findViewById(R.id.tVRank);
			score = (TextView) view.findViewById(R.id.tVScore);
			level = (TextView) view.findViewById(R.id.tVLevel);
		}
	}
}

/*
 * Binds a list of saved-game entries to rows that show points, mode, level and date. Each bound
 * row keeps its SaveItem as the view's tag, and the click on the whole row hands that view to the
 * activity's clickVan, which can read the entry back from the tag.
 */
package velrotra.com.saves;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import velrotra.com.activity.SaveActivity;
import velrotra.pikachu.classic.R;

/**
 * Rows of SaveItems (score, mode, level, date). Each row carries its item as tag, and a tap goes
 * to SaveActivity.clickVan.
 */
public class SavesAdapter extends RecyclerView.Adapter<SavesAdapter.Holder> {
	/**
	 * Held as Object, but each entry must be a SaveItem, or the cast in onBindViewHolder fails
	 * when that row is shown.
	 */
	private List<Object> items;
	private SaveActivity activity;

	public SavesAdapter(List<Object> items, SaveActivity activity) {
		this.items = items;
		this.activity = activity;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.save_row, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		SaveItem item = (SaveItem) items.get(position);
		holder.points.setText(item.getPoints());
		holder.mode.setText(item.getMode());
		holder.level.setText(item.getLevel());
		holder.date.setText(item.getDate());
		// Rows are recycled, so the tag is reset on every bind and always names the item now
		// shown.
		holder.itemView.setTag(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Not static, so onClick can reach the adapter's activity field.
	 */
	class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView points, mode, level, date;

		Holder(View view) {
			super(view);
			points = (TextView) view.findViewById(R.id.tVPoints);
			mode = (TextView) view.findViewById(R.id.tVMode);
			level = (TextView) view.findViewById(R.id.tVLevel);
			date = (TextView) view.findViewById(R.id.tVDate);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			activity.clickVan(v);
		}
	}
}

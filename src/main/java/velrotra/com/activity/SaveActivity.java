/*
 * Lists saved games from SaveLevelDb in a RecyclerView, under a first row made of column labels.
 * Tapping a row opens a dialog with three choices: continue, delete or cancel. Continuing copies
 * the entry's icon set and mode into settings. It then launches MainActivity with a "DATA" bundle
 * of matrix, score, level and time, which MainActivity reads through startLevel(-1).
 */
package velrotra.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import velrotra.com.saves.SaveItem;
import velrotra.com.saves.SavesAdapter;
import velrotra.com.savelevel.SaveLevelDb;
import velrotra.pikachu.classic.R;

@SuppressWarnings("deprecation")
public class SaveActivity extends BaseRateActivity {
	private SaveLevelDb database;
	private RecyclerView recyclerView;
	private SavesAdapter adapter;
	private SaveItem selectedEntry;
	private List<Object> entries = new ArrayList<Object>();
	
	final void onContinueClicked(DialogInterface dialog, int which) {
		// Sets the StartActivity flag before the game is launched.
		StartActivity.hasShownIntro = true;
		startGame();
	}
	
	/**
	 * Deletes the stored level by its id (the row id as text) and removes only the first
	 * matching list item. The header's id is "", so the header never matches.
	 */
	final void onDeleteClicked(DialogInterface dialog, int which) {
		database.deleteLevel(selectedEntry.getId());
		for (int index = 0; index < entries.size(); index++) {
			if (entries.get(index) instanceof SaveItem) {
				if (((SaveItem) entries.get(index)).getId().equals(
						selectedEntry.getId())) {
					entries.remove(index);
					break;
				}
			}
		}
		// Hands the shortened list back and redraws all rows.
		adapter.setItems(entries);
		adapter.notifyDataSetChanged();
	}
	
	static void onCancelDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	public void S_thoat(View view) {
		finish();
	}

	/**
	 * Event onClick của từng adapterView
	 * @param view doi tuong adapterView
	 */
	public void clickVan(View view) {
		// The row's tag is expected to be a SaveItem, header included.
		selectedEntry = ((SaveItem) view.getTag());
		// The header row has an empty id, so tapping it opens nothing.
		if (!selectedEntry.getId().equals("")) {
			AlertDialog.Builder builder;
			// The Material alert theme is used only on API 21 and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder = new AlertDialog.Builder(this,
						android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setCancelable(true);
			builder.setTitle(getString(R.string.btnLuu));
			/** Chơi tiếp game */
			builder.setMessage(getString(R.string.choiTiep));
			// The positive button cancels, the neutral one deletes and the negative one continues
			// the game.
			builder.setPositiveButton(getString(R.string.no),
					SaveDialogStaticListener.get());
			builder.setNeutralButton(getString(R.string.xoaVan),
					SaveDialogFirstListener.create(this));
			/** Ok!, chơi tiếp game */
			builder.setNegativeButton(getString(R.string.yes), SaveDialogSecondListener.create(this));
			builder.create().show();
		}
	}

	public void startGame() {
		/** gộp 2 bộ: cổ điển & huyền thoại. */
		if (selectedEntry.getIcon().equals("icon")) {
			putSetting("checkbox", "codien");
		} else {
			putSetting("checkbox", "huyenthoai");
		}
		// An unrecognised mode leaves the stored "gamelevel" unchanged.
		if (selectedEntry.getMode().equals("cucde")) {
			putSetting("gamelevel", "cucde");
		} else if (selectedEntry.getMode().equals("de")) {
			putSetting("gamelevel", "de");
		} else if (selectedEntry.getMode().equals("trungbinh")) {
			putSetting("gamelevel", "trungbinh");
		} else if (selectedEntry.getMode().equals("kho")) {
			putSetting("gamelevel", "kho");
		}
		Intent intent = new Intent(this, MainActivity.class);
		Bundle data = new Bundle();
		// The board matrix is fetched from the database by id, since the list item does not hold
		// it.
		data.putString("matrix", database.getMatrix(selectedEntry.getId()));
		data.putString("score", selectedEntry.getPoints());
		data.putString("level", selectedEntry.getLevel());
		data.putInt("time", selectedEntry.getTime());
		intent.putExtra("DATA", data);
		startActivity(intent);
		// Finishing here means Back from the game does not return to this list.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_save);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefsName = "settings";

		// The first row holds column labels with an empty id and time 0.
		entries.add(new SaveItem(getString(R.string.diem),
				getString(R.string.mode), getString(R.string.tang), "",
				getString(R.string.thoiGian), "", 0));

		database = new SaveLevelDb(SaveActivity.this);
		Cursor cursor = database.getAllLevels();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			// Columns map as 1 points, 2 mode, 3 level as text, 4 icon, 5 saved date text, 0 id as
			// text and 7 saved progress; column 6 is not read here.
			entries.add(new SaveItem(cursor.getString(1), cursor.getString(2), ""
					+ cursor.getInt(3), cursor.getString(4), cursor
					.getString(5), "" + cursor.getInt(0), cursor.getInt(7)));
			Log.i("sampledev", "" + cursor.getInt(0));
		}
		cursor.close();
		recyclerView = (RecyclerView) findViewById(R.id.rVSave);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView
				.addItemDecoration(new DividerItemDecoration(this,
						LinearLayoutManager.VERTICAL));

		adapter = new SavesAdapter(entries, this);
		recyclerView.setAdapter(adapter);
	}
}

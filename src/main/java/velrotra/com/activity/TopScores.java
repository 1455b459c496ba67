/*
 * Activity that shows a ranked score list for one of four difficulty modes, chosen with four
 * buttons. Scores live in the "settings" preferences as keys score1 through scoreN, where N is the
 * value under "stt", and each holds "score|info|mode". loadScores filters them by mode, sorts
 * them, deletes entries beyond the best 40 from storage and fills the list that backs the
 * RecyclerView adapter. The selected mode is saved under "choicetop" in onStop and restored in
 * onCreate.
 */
package velrotra.com.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import velrotra.com.scoreboard.ScoreAdapter;
import velrotra.com.scoreboard.ScoreRow;
import velrotra.pikachu.classic.R;

public class TopScores extends AppCompatActivity implements View.OnClickListener {
    private List<ScoreRow> scores = new ArrayList<>();
    private RecyclerView recyclerView;
    private ScoreAdapter adapter;
    private String whatTop = "";
    private Button buttonCucDe, buttonDe, buttonTrungBinh, buttonKho;

    public String getSetting(String name, Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", 0);
        // Missing keys come back as "non", which callers compare against to detect absence.
        return sp.getString(name, "non");
    }

    /**
     * Resets all four buttons before marking the chosen one, so only one shows color1 at a time.
     */
    public void highlightButton(Button b) {
        buttonDe.setBackgroundResource(R.color.color2);
        buttonCucDe.setBackgroundResource(R.color.color2);
        buttonKho.setBackgroundResource(R.color.color2);
        buttonTrungBinh.setBackgroundResource(R.color.color2);

        b.setBackgroundResource(R.color.color1);
    }

    public void loadScores(String whatTop) {
        // The header row is added first, so it stays at index 0 even when nothing else loads.
        scores.clear();
        scores.add(new ScoreRow(getResources().getString(R.string.stt),
                getResources().getString(R.string.diem), getResources().getString(R.string.tang)));

        List<ScoreEntry> scoreEntries = new ArrayList<>();

        String stt = getSetting("stt", this);
        if (stt.equals("non")) {
            // With no "stt" count the list holds only the header row.
            return;
        }

        int count = Integer.parseInt(stt);
        for (int i = 1; i <= count; i++) {
            String formattedScore = getSetting("score" + i, this);

            // Keys deleted by earlier trimming are skipped. "stt" is never lowered, so gaps in the
            // numbering are expected.
            if (formattedScore.equals("non"))
                continue;

            StringTokenizer tokenizer = new StringTokenizer(formattedScore, "|");

            // A value with fewer than three "|"-separated parts makes nextToken throw, and that
            // entry is skipped; any extra parts are ignored.
            try {
                String score = tokenizer.nextToken();
                String info = tokenizer.nextToken();
                String modeInfo = tokenizer.nextToken();

                // The mode part must equal whatTop exactly, case included.
                if (modeInfo.equals(whatTop)) {
                    scoreEntries.add(new ScoreEntry(score, info, ("score" + i)));
                } else {
                    continue;
                }
            } catch (Exception ex) {
                continue;
            }
        }
        // The sort puts higher parsed scores first; equal scores keep their stored order.
        Collections.sort(scoreEntries, new ScoreComparator());
        // keep only the best 40 scores, deleting the rest from storage
        while (scoreEntries.size() > 40) {
            // For example, 45 entries for this mode end with the 5 lowest removed from both the
            // preferences and the list. Entries of other modes are left untouched.
            removeSetting(scoreEntries.get(scoreEntries.size() - 1).getKey(), this);
            scoreEntries.remove(scoreEntries.size() - 1);
        }
        for (int i = 0; i < scoreEntries.size(); i++) {
            String info = scoreEntries.get(i).getInfo();
            // Shows the info text after the first colon. With no colon, indexOf gives -1, pos
            // becomes 0 and the whole text is shown.
            int pos = info.indexOf(":") + 1;
            // Entries scoring 0 or less still count toward the 40 kept but get no row. The rank is
            // scores.size(), which includes the header, so the first shown entry is numbered 1.
            if (Integer.parseInt(scoreEntries.get(i).getScore()) > 0)
                scores.add(new ScoreRow("" + scores.size(),
                        scoreEntries.get(i).getScore(), info.substring(pos)));
        }
        // Makes the RecyclerView redraw its rows after the list has been rebuilt.
        adapter.notifyDataSetChanged();
    }

    public void putSetting(String name, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.apply();
    }

    public void removeSetting(String name, Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", 0);
        sp.edit().remove(name).apply();
    }

    public void initButtons() {
        buttonCucDe = (Button) findViewById(R.id.buttonCucde);
        buttonCucDe.setOnClickListener(this);

        buttonDe = (Button) findViewById(R.id.buttonDe);
        buttonDe.setOnClickListener(this);

        buttonTrungBinh = (Button) findViewById(R.id.buttonTrungBinh);
        buttonTrungBinh.setOnClickListener(this);

        buttonKho = (Button) findViewById(R.id.buttonKho);
        buttonKho.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
        switch (clickedId) {
            case R.id.buttonCucde:
                whatTop = "cucde";
                highlightButton(buttonCucDe);
                loadScores(whatTop);
                break;

            case R.id.buttonDe:
                whatTop = "de";
                highlightButton(buttonDe);
                loadScores(whatTop);
                break;

            case R.id.buttonTrungBinh:
                whatTop = "trungbinh";
                highlightButton(buttonTrungBinh);
                loadScores(whatTop);
                break;

            case R.id.buttonKho:
                whatTop = "kho";
                highlightButton(buttonKho);
                loadScores(whatTop);
                break;

            default:
                break;
        }
    }

    /**
     * Sorts in descending order by swapping the arguments: for 120 and 80, 80.compareTo(120) is
     * negative, so 120 comes first. Each score part must parse as an int for Integer.valueOf.
     */
    private static class ScoreComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByScore((ScoreEntry) o1, (ScoreEntry) o2);
        }

        public int compareByScore(ScoreEntry scoreEntry1, ScoreEntry scoreEntry2) {
            return Integer.valueOf(scoreEntry2.getScore()).compareTo(Integer.valueOf(scoreEntry1.getScore()));
        }
    }

    /**
     * Keeps the parts of one stored score together with its preference key, so trimming can delete
     * the source entry.
     */
    private static class ScoreEntry {
        private String score;
        private String info;
        private String key;

        public ScoreEntry(String score, String info, String key) {
            this.score = score;
            this.info = info;
            this.key = key;
        }

        public String getScore() {
            return score;
        }

        public String getInfo() {
            return info;
        }

        public String getKey() {
            return key;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_scores);

        initButtons();

        // A touch outside the activity's window finishes it.
        setFinishOnTouchOutside(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is created before loadScores runs, since loadScores notifies it.
        adapter = new ScoreAdapter(scores);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // "non" (nothing saved) or "trungbinh" selects trungbinh. Any other unmatched value, such
        // as "cucde", highlights the cucde button and is passed to loadScores unchanged.
        whatTop = getSetting("choicetop", this);
        if (whatTop.equals("non") || whatTop.equals("trungbinh")) {
            whatTop = "trungbinh";
            buttonTrungBinh.setBackgroundResource(R.color.color1);
        } else if (whatTop.equals("kho")) {
            buttonKho.setBackgroundResource(R.color.color1);
        } else if (whatTop.equals("de")) {
            buttonDe.setBackgroundResource(R.color.color1);
        } else {
            buttonCucDe.setBackgroundResource(R.color.color1);
        }
        loadScores(whatTop);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here lets the next onCreate reopen on the same mode.
        putSetting("choicetop", whatTop, this);
    }
}

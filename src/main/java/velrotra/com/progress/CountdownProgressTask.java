/*
 * Counts a progress bar down on a background thread. doInBackground lowers the value every 100 ms
 * and publishes each step, onProgressUpdate writes it to the bar, and onPostExecute shows game
 * over unless setRunning(false) stopped the loop first.
 */
package velrotra.com.progress;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ProgressBar;

import velrotra.com.activity.MainActivity;
import velrotra.pikachu.classic.R;

public class CountdownProgressTask extends AsyncTask<Void, Integer, Void> {

    private Activity activity;

    private int progress;

    private volatile boolean running = true;

    /**
     * While true, the loop keeps checking without sleeping or counting.
     */
    private volatile boolean paused = false;

    private MainActivity mainActivity;

    public CountdownProgressTask(Activity activity, int progress, MainActivity mainActivity) {
        this.activity = activity;
        this.progress = progress;
        this.mainActivity = mainActivity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // counts the progress down every 100 ms unless paused; stops once it drops below zero
        while (running) {
            if (!paused && progress >= 0) {
                SystemClock.sleep(100);
                // The value is published before it is decremented, so starting from 3 the bar
                // shows 3, 2, 1, 0, then progress becomes -1 and the loop ends.
                publishProgress(progress--);
            } else if (!paused && progress < 0) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // Still true here means the countdown expired rather than being stopped.
        if (running)
            mainActivity.showGameOver();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        ProgressBar pb = (ProgressBar) activity.findViewById(R.id.progressBar);

        pb.setProgress(values[0]);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}

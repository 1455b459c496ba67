package velrotra.com.activity;

import android.view.View;

/**
 * Click listener that calls openStorePage on the activity given to create, passing the clicked
 * view along.
 */
final class StartClickFirstListener implements View.OnClickListener {
    private final StartActivity activity;

    private StartClickFirstListener(StartActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(StartActivity activity) {
        return new StartClickFirstListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openStorePage(v);
    }
}

package velrotra.com.activity;

import android.view.View;

/**
 * Click listener that calls openMoreApps on the activity given to create, passing along the view
 * that was clicked.
 */
final class StartClickSecondListener implements View.OnClickListener {
    private final StartActivity activity;

    private StartClickSecondListener(StartActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(StartActivity activity) {
        return new StartClickSecondListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openMoreApps(v);
    }
}

/*
 * Holds the activity given to the static create factory, the only way to build one because the
 * constructor is private, so a dialog can take it as a button listener.
 */
package velrotra.com.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that passes the dialog and button id to MainActivity.onPlayAgainClicked.
 */
final class MainDialogFirstListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private MainDialogFirstListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainDialogFirstListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.onPlayAgainClicked(dialog, id);
    }
}

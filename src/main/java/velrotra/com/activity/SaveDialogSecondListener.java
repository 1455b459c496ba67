/*
 * Keeps the activity given to the static create factory, the only way to build one because the
 * constructor is private, so a dialog can register it as a button listener.
 */
package velrotra.com.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that passes the dialog and button id to SaveActivity.onContinueClicked.
 */
final class SaveDialogSecondListener implements DialogInterface.OnClickListener {
    private final SaveActivity activity;

    private SaveDialogSecondListener(SaveActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SaveActivity activity) {
        return new SaveDialogSecondListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.onContinueClicked(dialog, id);
    }
}

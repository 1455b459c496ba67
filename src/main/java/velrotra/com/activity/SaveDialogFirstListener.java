/*
 * Keeps the activity given to the static create factory, which is the only way to build one
 * because the constructor is private, for use as a dialog button listener.
 */
package velrotra.com.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that passes the dialog and button id to SaveActivity.onDeleteClicked.
 */
final class SaveDialogFirstListener implements DialogInterface.OnClickListener {
    private final SaveActivity activity;

    private SaveDialogFirstListener(SaveActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SaveActivity activity) {
        return new SaveDialogFirstListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.onDeleteClicked(dialog, id);
    }
}

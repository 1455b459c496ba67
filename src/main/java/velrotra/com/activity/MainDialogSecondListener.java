/*
 * Turns a dialog button press into a call to MainActivity.onExitClicked with the same dialog and
 * button id, holding the activity given to create.
 */
package velrotra.com.activity;

import android.content.DialogInterface;

final class MainDialogSecondListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private MainDialogSecondListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainDialogSecondListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.onExitClicked(dialog, id);
    }
}

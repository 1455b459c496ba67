/*
 * Turns a dialog button press into a call to MainActivity.onRateClicked with the same dialog and
 * button id, holding the activity given to create.
 */
package velrotra.com.activity;

import android.content.DialogInterface;

final class MainDialogThirdListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private MainDialogThirdListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainDialogThirdListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.onRateClicked(dialog, id);
    }
}

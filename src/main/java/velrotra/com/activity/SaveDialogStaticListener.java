/*
 * A single shared listener, with no activity reference, that forwards each button press to the
 * static SaveActivity.onCancelDialog.
 */
package velrotra.com.activity;

import android.content.DialogInterface;

final class SaveDialogStaticListener implements DialogInterface.OnClickListener {
    /**
     * Built once when the class loads; get always returns this same object.
     */
    private static final SaveDialogStaticListener instance = new SaveDialogStaticListener();

    private SaveDialogStaticListener() {
    }

    public static DialogInterface.OnClickListener get() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        SaveActivity.onCancelDialog(dialog, id);
    }
}

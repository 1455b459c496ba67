/*
 * Runnable that calls captureLayout on the activity passed to its create factory when it is run.
 */
package velrotra.com.activity;

final class MainRunnable implements Runnable {
    private final MainActivity activity;

    private MainRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainRunnable(activity);
    }

    @Override
    public void run() {
        activity.captureLayout();
    }
}

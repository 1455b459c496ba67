/*
 * Drives the start screen's buttons and back-press handling. Each test gets a freshly set up
 * StartActivity, and every screen it opens is found as its next started intent. Analytics events
 * are checked through the log lines written under the "FirebaseAnalytics" tag, one "name params"
 * line per event. The rating prompt depends on a press counter kept in shared preferences. That
 * counter outlives each activity, so later instances see the earlier presses.
 */
package velrotra.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.SaveActivity;
import velrotra.com.activity.SettingActivity;
import velrotra.com.activity.StartActivity;
import velrotra.com.activity.TutActivity;
import velrotra.com.game.AppLinks;
import velrotra.pikachu.classic.R;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends Game {
    /**
     * JUnit makes a new test instance per method, so each test starts with its own activity.
     */
    private final StartActivity start = Robolectric.setupActivity(StartActivity.class);

    private String opened(int label) {
        tap(start, label);
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuButtonsLogAndOpenTheirScreens() {
        tap(start, R.string.choiNgay);
        ShadowActivity.IntentForResult play = shadowOf(start).getNextStartedActivityForResult();
        // Play is the only menu button started for a result, with request code 100.
        assertEquals(100, play.requestCode);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, play.intent).setup().get();
        idle(0);
        assertEquals(View.VISIBLE, game.getBoardView().getVisibility());
        // A board built from that intent holds 10 × 16 = 160 space-separated cells.
        assertEquals(10 * 16, game.getBoardView().getBoardState().split(" ").length);

        assertEquals(SaveActivity.class.getName(), opened(R.string.choiTiepBtn));
        assertEquals(SettingActivity.class.getName(), opened(R.string.caiDat));
        assertEquals(TutActivity.class.getName(), opened(R.string.huongDan));
        // The first word of each log line is the event name, so this checks that one event was
        // logged per tap, in tap order.
        assertEquals("btnChoiNgayS btnLuu btnCaiDatS btnHuongDanS",
                ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                        .map(log -> log.msg.split(" ")[0]).collect(Collectors.joining(" ")));
        tap(start, R.string.thoat);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Exit shows a dialog and does not finish by itself.
        assertFalse(start.isFinishing());
    }

    @Test
    public void pageAndRateLinksOpenTheirPages() {
        start.findViewById(R.id.fb).performClick();
        assertEquals(AppLinks.getFacebookIntent(start).getData(),
                shadowOf(start).getNextStartedActivity().getData());
        start.findViewById(R.id.dg).performClick();
        assertEquals("market://details?id=velrotra.pikachu.classic",
                shadowOf(start).getNextStartedActivity().getDataString());
        // After browserOnly(), the same rate button gives the http store address instead of the
        // market one.
        browserOnly();
        start.findViewById(R.id.dg).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=velrotra.pikachu.classic",
                shadowOf(start).getNextStartedActivity().getDataString());
    }

    private static int presses() {
        // The counter is stored as a string under "biendem"; a missing value counts as 0, and a
        // non-numeric one throws NumberFormatException.
        return Integer.parseInt(settings("hack_la_cho").getString("biendem", "0"));
    }

    @Test
    public void leavingAsksForARatingUntilNever() {
        start.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, presses());
        // The first prompt hides its neutral button.
        assertEquals(View.GONE, ask.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=velrotra.pikachu.classic",
                shadowOf(start).getNextStartedActivity().getDataString());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isFinishing());

        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        // The loop ends only when the stored count reaches 9, so it depends on every back press
        // raising it, and it picks up from the two earlier presses.
        while (presses() < 9) {
            again.onBackPressed();
        }
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, ask.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(again.isFinishing());
        StartActivity last = Robolectric.setupActivity(StartActivity.class);
        // Once neutral has been chosen, back finishes at once and no new dialog is made, so the
        // latest dialog is still the old one.
        last.onBackPressed();
        assertTrue(last.isFinishing());
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Robolectric tests of MainActivity's saved record list, reset button, notification menu item and
 * back-press exit flow; the static helpers here are shared with IpCheckTest for seeding
 * preferences, starting the activity and reading notifications.
 */
package com.ralnetia.ipcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The default shared preferences are where the activity keeps ip_list_json and the
     * Notification setting.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static MainActivity start(String savedJson) {
        // commit writes synchronously before the activity is created; a null savedJson removes the
        // key, so start(null) begins with no saved list.
        prefs().edit().putString("ip_list_json", savedJson).commit();
        // setup drives the activity through create, start and resume, so its views and list exist
        // on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> rows(MainActivity activity) {
        ViewGroup list = activity.findViewById(R.id.iplist_view);
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are read, in child order; each must be a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void startListsSavedRecordsInOrderOneUnderAnother() {
        MainActivity activity = start("[\"first\",\"second\"]");
        // Idling lets the list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), rows(activity));
        ViewGroup list = activity.findViewById(R.id.iplist_view);
        // Strictly greater: the second row starts below the first one's bottom, not beside it.
        assertTrue(list.getChildAt(1).getTop() > list.getChildAt(0).getBottom());
    }

    @Test
    public void missingOrMalformedSavedListStartsEmpty() {
        assertEquals(List.of(), rows(start(null)));
        // Text that is not JSON is expected to give an empty list rather than an error.
        assertEquals(List.of(), rows(start("not json")));
    }

    @Test
    public void resetEmptiesTheListAndRemovesTheSavedOne() {
        MainActivity activity = start("[\"first\"]");
        activity.findViewById(R.id.reset).performClick();
        assertEquals(List.of(), rows(activity));
        assertFalse(prefs().contains("ip_list_json"));
    }

    @Test
    public void notificationMenuItemTogglesTheSetting() {
        MainActivity activity = start(null);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu1);
        // With no stored setting the item starts checked; each select flips it and stores 1 or 0.
        assertTrue(item.isChecked());
        activity.onOptionsItemSelected(item);
        assertEquals(0, prefs().getInt("Notification", -1));
        assertFalse(item.isChecked());
        activity.onOptionsItemSelected(item);
        assertEquals(1, prefs().getInt("Notification", -1));
        assertTrue(item.isChecked());

        // A stored 0 must make a freshly created menu start unchecked.
        prefs().edit().putInt("Notification", 0).commit();
        RoboMenu reopened = new RoboMenu(activity);
        activity.onCreateOptionsMenu(reopened);
        assertFalse(reopened.findItem(R.id.menu1).isChecked());
    }

    /** Starts, posts the notification of a record, then presses back once. */
    private static MainActivity notifiedThenBack() {
        MainActivity activity = start(null);
        // Set directly so a record and its notification exist without a network lookup.
        activity.currentIp = "10.0.0.1";
        activity.recordCurrentIp();
        activity.onBackPressed();
        return activity;
    }

    @Test
    public void firstBackAsksThenTwoPressesWithinThreeSecondsExit() {
        MainActivity activity = notifiedThenBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료 할까요?", shadowOf(dialog).getTitle().toString());
        // The negative button keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The next press shows a toast and leaves the notification in place; the press after it
        // finishes and cancels notification 1234.
        assertEquals("한번 더 뒤로가기 누르면 종료 됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNotNull(shadowOf(notifications()).getNotification(1234));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(notifications()).getNotification(1234));
    }

    @Test
    public void exitThroughTheDialogCancelsTheNotification() {
        MainActivity activity = notifiedThenBack();
        // The positive button exits at once and also cancels notification 1234.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(notifications()).getNotification(1234));
    }
}

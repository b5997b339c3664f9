/*
 * End-to-end Robolectric tests of the lookup button: a local HttpServer plays the lookup server
 * and the ipcheck.url property points IpCheckTask at it. Each test starts MainActivity with a
 * chosen saved list, fakes the active network, presses the button through check, then inspects the
 * shown text, the saved JSON list and the posted notification.
 */
package com.ralnetia.ipcheck;

import static com.ralnetia.ipcheck.MainActivityTest.notifications;
import static com.ralnetia.ipcheck.MainActivityTest.prefs;
import static com.ralnetia.ipcheck.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import lookup.LookupServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class IpCheckTest {
    /**
     * Pattern for one record: a yyyy-MM-dd HH:mm:ss time, the network label put in by %s (for
     * example "WIFI  " or "MOBILE"), a newline, then the address, with its dots escaped for the
     * regex.
     */
    private static final String RECORD = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  :  %s\n -> IP : 127\\.0\\.0\\.1";

    private HttpServer server;
    private String url;

    @Before
    public void startLookupServer() throws Exception {
        // The real port is read back from the server's address below rather than fixed.
        server = LookupServer.start(0);
        server.createContext("/png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // Length -1 sends 200 with an empty body, so only the image/png type can cause the
            // refusal.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/other", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("1.2.3.4".getBytes());
            exchange.close();
        });
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // IpCheckTask reads this property on every lookup, so tests can redirect it per press.
        System.setProperty("ipcheck.url", url);
    }

    @After
    public void stopLookupServer() {
        // Cleared so later tests do not inherit the URL of a stopped server.
        System.clearProperty("ipcheck.url");
        server.stop(0);
    }

    /** Presses "ipcheck" and waits until the lookup's result is on the screen. */
    static String check(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.ipcheck).performClick();
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask's serial executor runs tasks one at a time in order, so this latch opens only
        // after any lookup task the click started with execute has finished its background step.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs the queued onPostExecute on the main thread before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.nowip)).getText().toString();
    }

    private static void network(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A negative type removes the active network altogether.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void pressRecordsTheAddressSavesItAndNotifies() throws Exception {
        MainActivity activity = start(null);
        network(ConnectivityManager.TYPE_WIFI);
        String first = check(activity);
        // "none" follows "same ip = " because nothing was recorded before.
        assertTrue(first, first.matches(String.format(RECORD, "WIFI  ") + "\nsame ip = \nnone"));
        String record = first.substring(0, first.indexOf("\nsame ip"));
        // The saved list is a JSON array holding exactly the shown record.
        assertEquals(new JSONArray().put(record).toString(), prefs().getString("ip_list_json", null));

        // 1234 is the id the activity posts under; its flags must not include auto-cancel.
        Notification notification = shadowOf(notifications()).getNotification(1234);
        assertEquals("default", notification.getChannelId());
        assertEquals("Now IP", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("IP : 127.0.0.1  :  WIFI  ", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("INFO", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("Now IP", notification.tickerText.toString());
        assertEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);

        network(ConnectivityManager.TYPE_MOBILE);
        String second = check(activity);
        // The second record shows the first as its same-ip match even though the network label
        // differs.
        assertTrue(second, second.matches(String.format(RECORD, "MOBILE") + "\nsame ip = \n" + record));
        assertEquals(2, new JSONArray(prefs().getString("ip_list_json", null)).length());
    }

    @Test
    public void recordOfALongerAddressEndingAlikeIsNotTheSameIp() throws Exception {
        MainActivity activity = start("[\"2026-01-01 09:00:00  :  WIFI  \\n -> IP : 11.2.3.4\"]");
        System.setProperty("ipcheck.url", url + "other");
        assertTrue(check(activity).endsWith(" -> IP : 1.2.3.4\nsame ip = \nnone"));
    }

    @Test
    public void settingOffPostsNoNotification() throws Exception {
        MainActivity activity = start(null);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Selecting menu1 once turns the notification setting off, as MainActivityTest checks.
        activity.onOptionsItemSelected(menu.findItem(R.id.menu1));
        assertTrue(check(activity).contains("-> IP : 127.0.0.1"));
        assertNull(shadowOf(notifications()).getNotification(1234));
    }

    @Test
    public void otherOrNoNetworkIsNotConnected() throws Exception {
        MainActivity activity = start(null);
        network(ConnectivityManager.TYPE_ETHERNET);
        // Ethernet and no network both show the same text and save nothing.
        assertEquals("Not Connect.", check(activity));
        network(-1);
        assertEquals("Not Connect.", check(activity));
        assertFalse(prefs().contains("ip_list_json"));
    }

    @Test
    public void refusedAnswersShowTheErrorAndRecordNothing() throws Exception {
        MainActivity activity = start(null);
        System.setProperty("ipcheck.url", url + "missing");
        // The exception's toString becomes the shown text, class name included.
        assertEquals("net.HttpStatusException: HTTP error fetching URL. Status=404, URL=" + url + "missing", check(activity));
        System.setProperty("ipcheck.url", url + "png");
        assertEquals("net.ContentTypeException: Unhandled content type. Must be text/*, application/xml, or application/*+xml"
                + ". Mimetype=image/png, URL=" + url + "png", check(activity));
        assertFalse(prefs().contains("ip_list_json"));
    }
}

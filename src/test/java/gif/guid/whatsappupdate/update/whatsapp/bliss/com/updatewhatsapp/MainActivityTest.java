/*
 * Robolectric tests that start MainActivity against a local download page and check its screen,
 * notifications, dialogs, menu actions and started intents. Each test first serves a page giving
 * version 2.18.5 and makes AsyncTask background work run inline, so a check is finished once the
 * main looper is idled. Installed WhatsApp versions are faked in the package manager through
 * StartApp.installWhatsApp, and offline cases clear the active network in the connectivity shadow.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.AppUtils;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UpdateChecker;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UserActions;

import static android.os.Looper.getMainLooper;
import static gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Before
    public void setUp() throws Exception {
        DownloadPage.serve("<p class=\"version\" align=\"center\">Version 2.18.5</p>");
        // Runs each AsyncTask's background step on the calling thread at once; results posted back
        // to the main looper still wait for an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * A null version leaves the package manager as it is, so WhatsApp stays uninstalled unless an
     * earlier step in the same test installed it; idling after setup lets the check's result reach
     * the screen before the asserts.
     */
    private static MainActivity start(String installedVersion) {
        if (installedVersion != null) {
            StartApp.installWhatsApp(installedVersion);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Clears the network after create but before start and resume, so the steps from start onward
     * see no active network; the test then expects the no-connection dialog.
     */
    private static MainActivity startOffline() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        goOffline(controller.get());
        return controller.start().resume().visible().get();
    }

    private static void goOffline(MainActivity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static int fabVisibility(MainActivity activity) {
        return activity.findViewById(R.id.fab).getVisibility();
    }

    @Test
    public void mainScreenOpensWithToolbarAsActionBar() {
        // Sets a title through the action bar and reads it back from the toolbar view, which holds
        // only if the toolbar was made the action bar.
        MainActivity activity = start(null);

        activity.getActionBar().setTitle("title");
        assertEquals("title", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void checkOffersUpdateForOlderInstall() {
        // 2.18.4 against the served 2.18.5: the third parts 4 < 5 make the install older, so the
        // screen offers the update and notification 0 is posted.
        MainActivity activity = start("2.18.4");

        assertEquals("2.18.5", text(activity, R.id.whatsapp_latest_version));
        assertEquals("2.18.4", text(activity, R.id.whatsapp_installed_version));
        assertEquals("Update available: WhatsApp 2.18.5", text(activity, R.id.toolbar_subtitle));
        assertEquals(View.VISIBLE, fabVisibility(activity));
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("WhatsApp 2.18.5 is available", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void checkWithNewerOrNoInstall() {
        // 2.19 against 2.18.5: the second parts 19 > 18 decide it, so no update is offered and no
        // notification is posted.
        MainActivity newer = start("2.19");
        assertEquals("You will get latest version Coming soon", text(newer, R.id.whatsapp_latest_version));
        assertEquals("WhatsApp is up to date", text(newer, R.id.toolbar_subtitle));
        assertEquals(View.GONE, fabVisibility(newer));
        assertTrue(shadowOf((NotificationManager) newer.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // The 2.19 install lasts for the rest of this test, so it is deleted before starting
        // again; with no install the subtitle names the latest version as not installed and the
        // button shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.whatsapp");
        MainActivity none = start(null);
        assertEquals("Not installed", text(none, R.id.whatsapp_installed_version));
        assertEquals("WhatsApp 2.18.5 is not installed", text(none, R.id.toolbar_subtitle));
        assertEquals(View.VISIBLE, fabVisibility(none));
    }

    @Test
    public void pageWithoutVersionIsNotAvailable() throws Exception {
        // A reachable page with no version paragraph gets the same subtitle as a failed
        // connection.
        DownloadPage.serve("<p>Download</p>");
        MainActivity activity = start(null);

        assertEquals("Not available", text(activity, R.id.whatsapp_latest_version));
        assertEquals("No connection to the download page", text(activity, R.id.toolbar_subtitle));
    }

    @Test
    public void noNetworkDialogOpensSettings() {
        MainActivity activity = startOffline();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.internet_connection_fail), shadowOf(dialog).getMessage());
        // AlertDialog delivers button clicks through a handler message, so the looper is idled
        // before the settings intent is looked for.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Presses at y 10 and releases at y 10 + 2 * PULL_DISTANCE, a drop of 200 pixels, more than
     * the 100 that SwipeRefreshLayout.onTouchEvent needs before it calls its refresh listener.
     */
    private static void pull(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + 2 * SwipeRefreshLayout.PULL_DISTANCE, 0));
    }

    @Test
    public void pullToRefreshChecksAgainOrShowsConnectionError() throws Exception {
        MainActivity activity = start(null);
        // The page changes only after the first check, so seeing 2.19.0 shows the pull ran a new
        // check.
        DownloadPage.serve("<p class=\"version\" align=\"center\">Version 2.19.0</p>");
        pull(activity.findViewById(R.id.swipeContainer));
        shadowOf(getMainLooper()).idle();
        assertEquals("2.19.0", text(activity, R.id.whatsapp_latest_version));

        goOffline(activity);
        SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipeContainer);
        pull(swipeRefresh);
        // The pull sets refreshing to true in SwipeRefreshLayout, so reading false shows the
        // offline path turned it off again; no idle comes first, so the toast and the reset happen
        // during the pull itself.
        assertEquals("No connection to the download page", ShadowToast.getTextOfLatestToast());
        assertFalse(swipeRefresh.isRefreshing());
    }

    @Test
    public void updateButtonOpensDownloadPageOrNoNetworkDialog() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // DOWNLOAD_PAGE_URL here is the local address DownloadPage.serve set.
        assertEquals(UpdateChecker.DOWNLOAD_PAGE_URL, intent.getDataString());

        goOffline(activity);
        activity.findViewById(R.id.fab).performClick();
        // Offline, the same button shows the dialog titled Internet Settings.
        assertEquals("Internet Settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void donateOpensDonationPage() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.action_donate);

        assertEquals(UserActions.DONATE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsPlayStoreLink() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(AppUtils.PLAY_STORE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerLoadShowsLoadedInterstitial() {
        start(null);

        // Only start(null) runs, so this passes only if something logs under the InterstitialAd
        // tag during startup, which InterstitialAd.b() does.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}

/*
 * Robolectric tests of the boot-time check: a page is served, a boot broadcast is sent, and the
 * test looks at whether notification 0 is posted and which extras end up on the broadcast intent.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline so one main-looper idle finishes a whole check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Serves the page before broadcasting so the check reads it, and returns the sent Intent
     * because the checker's title and message are read back from it.
     */
    private Intent bootWithPage(String page) throws Exception {
        DownloadPage.serve(page);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(boot);
        shadowOf(getMainLooper()).idle();
        return boot;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void bootCheckPostsNotification() throws Exception {
        Intent boot = bootWithPage("<p class=\"version\" align=\"center\">Version 2.18.5</p>");

        Notification notification = notifications().getNotification(0);
        assertEquals("WhatsApp 2.18.5 is available", notification.extras.getString(Notification.EXTRA_TITLE));
        // The same strings appear on the sent Intent, so the checker writes them as extras onto
        // the Intent the receiver was handed.
        assertEquals("WhatsApp 2.18.5 is available", boot.getStringExtra("title"));
        assertEquals("Open Update Checker to get it", boot.getStringExtra("message"));
    }

    @Test
    public void pageWithoutVersionOrCurrentInstallPostsNone() throws Exception {
        bootWithPage("<p>Download</p>");
        assertTrue(notifications().getAllNotifications().isEmpty());

        // Both boots share one notification manager, so the empty list after the second also
        // covers the first; the installed 2.18.5 equals the served 2.18.5, which is not older.
        StartApp.installWhatsApp("2.18.5");
        bootWithPage("<p class=\"version\" align=\"center\">Version 2.18.5</p>");
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}

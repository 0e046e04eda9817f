/*
 * Runs MainActivity once under Robolectric against a page read from disk and prints what it shows,
 * as a manual check with no assertions. installWhatsApp and text are shared with the other tests
 * for faking an install and reading a TextView.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UpdateChecker;

import java.nio.file.Files;
import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: MainActivity in Robolectric, its host here, checking against stubs/download-page.html
 * served on 127.0.0.1. -Dwhatsapp=VERSION installs that WhatsApp version on the device first.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception {
        // The path is relative to the working directory the tests run from; a missing file makes
        // readAllBytes throw and fails the run.
        DownloadPage.serve(new String(Files.readAllBytes(Paths.get("stubs/download-page.html")), "UTF-8"));
        // Page and inline AsyncTask are set before the activity starts, as in the other tests,
        // because the result is read right after setup and one idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (System.getProperty("whatsapp") != null) {
            installWhatsApp(System.getProperty("whatsapp"));
        }

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();

        System.out.println("Page: " + UpdateChecker.DOWNLOAD_PAGE_URL);
        System.out.println("Title: " + activity.getActionBar().getTitle());
        System.out.println("Subtitle: " + text(activity, R.id.toolbar_subtitle));
        System.out.println("Latest version: " + text(activity, R.id.whatsapp_latest_version));
        System.out.println("Installed version: " + text(activity, R.id.whatsapp_installed_version));
        System.out.println("Update button shown: " + (activity.findViewById(R.id.fab).getVisibility() == View.VISIBLE));
        // Prints nothing when no notification was posted, as when the installed version is not
        // older than the page's.
        for (Notification notification : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
    }

    /**
     * Fakes an installed WhatsApp in Robolectric's package manager with just a package name and a
     * version name.
     */
    static void installWhatsApp(String version) {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.versionName = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /**
     * The id must name a TextView; any other view type throws ClassCastException.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

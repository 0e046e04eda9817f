/*
 * Finds the latest WhatsApp version by scanning a download page and compares it with the installed
 * one. fetchLatestVersion does the network read and parsing and returns "0.0.0" on failure; both
 * tasks call it in doInBackground and act on the result on the main thread. UpdateNotifier only
 * posts a notification, while UpdateCheckTask also updates the labels and floating button it was
 * given and posts through showUpdateNotification. Both notification paths use id 0 and
 * PendingIntent request code 0, so a newer notification replaces the older one.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.MainActivity;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker
{

    /**
     * Page scanned by fetchLatestVersion; public and not final, so any code can point the check
     * elsewhere.
     */
    public static String DOWNLOAD_PAGE_URL = "http://www.whatsapp.com/android/";

    /*Notification*/
    public static class UpdateNotifier extends AsyncTask<Void, Void, String> {

        private Context context;
        /**
         * Set in onPostExecute from the notification string resource and the fetched version.
         */
        String title;

        /**
         * Caller-supplied intent that receives the title and message as extras; the notification
         * itself opens MainActivity through a separate intent, not this one.
         */
        private Intent intent;

        public UpdateNotifier(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchLatestVersion();
        }

        @Override
        protected void onPostExecute(String version) {
            super.onPostExecute(version);
            Log.d("version", version);

            try {
                // fetchLatestVersion returns "0.0.0" when the page could not be read or parsed, so
                // no notification is posted then, nor when the installed WhatsApp is current.
                if (!version.equals("0.0.0") && isUpdate(version, context)) {
                    title = String.format(context.getResources().getString(R.string.notification), version);
                    String message = String.format(context.getResources().getString(R.string.notification_description), context.getResources().getString(R.string.app_name));


                    intent.putExtra("title", title);
                    intent.putExtra("message", message);

                    Intent notificationIntent = new Intent(context, MainActivity.class);
                    // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request
                    // code before creating this one.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    NotificationCompat.c bigStyle = new NotificationCompat.c().a(message);

                    NotificationCompat.s iconExtender = new NotificationCompat.s()
                            .a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

                    // Id 0 is the one showUpdateNotification also uses, so either path replaces
                    // what the other posted.
                    notificationManager.notify(0, new NotificationCompat.Builder(context).a(contentIntent).a(R.mipmap.ic_launcher).a(title).b(message).a(bigStyle).setWhen(System.currentTimeMillis()).b(true).a(true).a(iconExtender).b());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*Update checker*/
    public static class UpdateCheckTask extends AsyncTask<Void, Void, String> {

        private Context context;
        private TextView latestVersionView;
        private TextView statusView;
        private FloatingActionButton fab;

        /**
         * Keeps references to views owned by the activity; onPreExecute and onPostExecute touch
         * them on the main thread.
         */
        public UpdateCheckTask(Context context, TextView latestVersionView, TextView statusView, FloatingActionButton fab) {
            this.latestVersionView = latestVersionView;
            this.statusView = statusView;
            this.fab = fab;
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchLatestVersion();
        }

        @Override
        protected void onPostExecute(String version) {
            super.onPostExecute(version);
            // Undoes the hiding done in onPreExecute, whether or not the fetch succeeded.
            latestVersionView.setVisibility(View.VISIBLE);

            try {

                // Rejects null, the "0.0.0" failure value and an empty string, the last of which
                // fetchLatestVersion returns when a '<' directly follows the marker.
                if (version != null && !version.equals("0.0.0") && version.length() > 0) {
                    // Posts the same notification the background notifier would when WhatsApp is
                    // missing or older.
                    if (isUpdate(version, context)) {
                        showUpdateNotification(version, context);
                    }


                    String currentVersion = getInstalledVersion(context);
                    if (currentVersion != null) {
                        // A result of 1 means the installed version is newer than the page's.
                        // Example: installed "2.20.1" and page "2.19.5" differ at index 1 and 20 >
                        // 19, so the coming-soon text replaces the number. A NumberFormatException
                        // lands in the generic catch below, leaving the subtitle and the hidden
                        // button as they were.
                        if (AppUtils.compareVersions(currentVersion, version) == 1) {
                            latestVersionView.setText("You will get latest version Coming soon");
                        } else latestVersionView.setText(version);
                    } else latestVersionView.setText(version);


                    // Three cases choose the button and subtitle: installed and older shows the
                    // button with the update text, not installed shows it with the install text,
                    // and installed and current hides it.
                    if (WhatsAppPackage.isInstalled(context) && WhatsAppPackage.isOlderVersion(WhatsAppPackage.getInstalledAppVersion(context), version)) {
                        /*WhatsApp is installed but an older version*/
                        FabHelper.setFabVisible(fab, true);
                        statusView.setText(String.format(context.getResources().getString(R.string.update_available), version));
                    } else if (!WhatsAppPackage.isInstalled(context)) {
                        /*WhatsApp is not installed*/
                        FabHelper.setFabVisible(fab, true);
                        statusView.setText(String.format(context.getResources().getString(R.string.update_not_installed), version));
                    } else {
                        FabHelper.setFabVisible(fab, false);
                        statusView.setText(context.getResources().getString(R.string.update_not_available));
                    }

                } else {
                    // Failure path: the page was unreadable or had no version marker.
                    latestVersionView.setText(context.getResources().getString(R.string.whatsapp_not_available));
                    statusView.setText(context.getResources().getString(R.string.update_not_connection));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            FabHelper.setFabVisible(fab, false);
            latestVersionView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the page line by line, keeping only lines that contain the version marker, then takes
     * the text after the first marker up to the next '<' and trims it. Example: text " 2.19.5</p>"
     * after the marker splits to " 2.19.5" and trims to "2.19.5". An I/O error or a page without
     * the marker leaves pageData empty, so the split yields one part and the result is "0.0.0";
     * null is never returned.
     */
    public static String fetchLatestVersion() {
        String pageData = "";
        HttpURLConnection conn = null;

        try {
            URL aURL = new URL(DOWNLOAD_PAGE_URL);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.connect();
            // HttpURLConnection throws an IOException here for an HTTP error status, which the
            // catch below turns into the "0.0.0" result.
            InputStream is = conn.getInputStream();
            // now create a bufferedreader to read in the content
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("<p class=\"version\" align=\"center\">Version")) {
                    out.append(line);
                }
            }
            is.close();
            pageData = out.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnects on both the success and the IOException path.
            if (conn != null) {
                conn.disconnect();
            }
        }

        String version;
        try {
            String versionMarker = "<p class=\"version\" align=\"center\">Version";

            String[] versionString = pageData.split(versionMarker);
            if (versionString != null && versionString.length > 1) {
                String[] array = versionString[1].split("<");
                version = array[0].trim();
            } else {
                version = "0.0.0";
            }
        } catch (Exception e) {
            version = "0.0.0";
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Posts the same notification as UpdateNotifier, without the intent extras, unless version is
     * the "0.0.0" failure value; tapping it opens MainActivity. Any exception, such as a missing
     * resource, is printed and nothing is posted.
     */
    public static void showUpdateNotification(String version, Context context) {
        String title;
        try {

            if (!version.equals("0.0.0")) {
                title = String.format(context.getResources().getString(R.string.notification), version);
                String message = String.format(context.getResources().getString(R.string.notification_description), context.getResources().getString(R.string.app_name));

                Intent notificationIntent = new Intent(context, MainActivity.class);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                NotificationCompat.c bigStyle = new NotificationCompat.c().a(message);


                NotificationCompat.s iconExtender = new NotificationCompat.s()
                        .a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

                notificationManager.notify(0, new NotificationCompat.Builder(context).a(contentIntent).a(R.mipmap.ic_launcher).a(title).b(message).a(bigStyle).setWhen(System.currentTimeMillis()).b(true).a(true).a(iconExtender).b());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null, not an empty string, marks WhatsApp as absent, which isUpdate and UpdateCheckTask test
     * for.
     */
    private static String getInstalledVersion(Context context) {
        if (WhatsAppPackage.isInstalled(context)) {
            return WhatsAppPackage.getInstalledAppVersion(context);
        } else return null;
    }

    /**
     * An update is due when WhatsApp is not installed or is older than the given version.
     */
    private static boolean isUpdate(String version, Context context) {
        String installedVersion = getInstalledVersion(context);
        return installedVersion == null || WhatsAppPackage.isOlderVersion(installedVersion, version);
    }

}

/*
 * Static helpers for the main screen: a numeric comparison of dotted version strings, a
 * connectivity test, two offline notices (a toast and a dialog that leads to system settings), and
 * a share chooser carrying the store link. shareApp and showNoInternetDialog cast their Context to
 * Activity, so they need an Activity.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.R;

public class AppUtils
{

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=update.whats.app.updatewhatsapp&hl=en";
   /**
    * Returns -1, 0 or 1 for installed against latest, comparing parts as integers at the first
    * position where the strings differ. Example: "2.19.5" vs "2.19.12" stops at index 2 and
    * compares 5 with 12, giving -1, where a string comparison would rank them the other way. A
    * non-numeric part at that position makes Integer.valueOf throw NumberFormatException, which is
    * not caught here.
    */
   public static int compareVersions(String installed, String latest) {
        int comparisonResult = 0;

        String[] installedNumbers = installed.split("\\.");
        String[] latestNumbers = latest.split("\\.");
        int minLength = Math.min(installedNumbers.length, latestNumbers.length);

        int i = 0;
        /*Find out where the version numbers start to vary*/
        while (i < minLength && installedNumbers[i].equals(latestNumbers[i])) {
            i++;
        }

        /*Compare the version numbers*/
        if (i < installedNumbers.length && i < latestNumbers.length) {
            int diff = Integer.valueOf(installedNumbers[i]).compareTo(Integer.valueOf(latestNumbers[i]));
            comparisonResult = Integer.signum(diff < 0 ? -1 : diff != 0 ? 1 : 0);
        } else {
            // Example: "1.2" vs "1.2.1" ends the loop at i = 2 with no installed part left, so 2
            // parts against 3 gives -1.
            Log.d("Values", String.valueOf(Integer.signum(installedNumbers.length < latestNumbers.length ? -1 : installedNumbers.length == latestNumbers.length ? 0 : 1)));
            /*All shared parts are equal (1.2 vs 1.2.1): the version with more parts is the newer one*/
            comparisonResult = Integer.signum(installedNumbers.length < latestNumbers.length ? -1 : installedNumbers.length == latestNumbers.length ? 0 : 1);
        }

        return comparisonResult;
    }

     /**
      * Non-blocking notice used by the refresh gesture, in place of the dialog.
      */
     public static void showConnectionError(Context context) {
        Toast.makeText(context, context.getResources().getString(R.string.update_not_connection), Toast.LENGTH_LONG).show();
        Toast.makeText(context, context.getResources().getString(R.string.update_not_connection), Toast.LENGTH_LONG).show();
    }



    /**
     * Returns true only when an active network exists and reports itself connected; a network
     * still connecting, no network, or any exception, such as a SecurityException when the
     * network-state permission is missing, leaves it false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected=false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                NetworkInfo.State state = info.getState();
                Log.i("Internet conncetion--->", "" + info);
                Log.i("Internet conncetion--->", state.toString());
                if (info.isConnected()) {
                    isConnected= true;
                }

            } else {
                Log.i("Internet conncetion--->", "NO NETWORK AVAILABLE");
                isConnected= false;
            }

        }catch (Exception e){
        }
        return isConnected;
    }
    
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hi iam using Getwhatsapp update app to get whatsapp updates.It's very nice.");
        intent.putExtra(Intent.EXTRA_TEXT, PLAY_STORE_URL);
        ((Activity)context).startActivity(Intent.createChooser(intent, "Share link!"));
    }


    /**
     * The positive button opens the system settings with request code 0 and closes the dialog; any
     * failure while building or showing it is printed and no dialog appears.
     */
    public static void showNoInternetDialog(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Internet Settings");
            builder.setMessage(context.getResources().getString(R.string.internet_connection_fail)).setCancelable(true).setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity)context).startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            // This overrides the builder's setCancelable(true), so back presses and outside taps
            // do not dismiss the dialog; only the button does.
            alert.setCancelable(false);
            alert.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

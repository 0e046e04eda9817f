/*
 * Answers questions about the com.whatsapp package through the package manager, its presence and
 * its versionName, and compares version strings through the Version model.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.model.Version;

public class WhatsAppPackage
{

    /**
     * True only when Version.compareTo ranks the installed version below the latest.
     */
    public static Boolean isOlderVersion(String installedVersion, String latestVersion) {
        return new Version(installedVersion).compareTo(new Version(latestVersion)) < 0;
    }

    /**
     * Returns an empty string, after printing the stack trace, when the package is missing, so
     * callers check isInstalled first.
     */
    public static String getInstalledAppVersion(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.whatsapp", 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static Boolean isInstalled(Context context) {
        Boolean installed;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for no extra details; only whether this throws NameNotFoundException
            // matters.
            packageManager.getPackageInfo("com.whatsapp", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

    return installed;
 }
}

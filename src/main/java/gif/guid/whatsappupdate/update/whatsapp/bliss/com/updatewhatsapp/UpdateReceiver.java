package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UpdateChecker;

/**
 * Starts the background check, which posts a notification when the download page gives a version.
 */
public class UpdateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The notifier writes its "title" and "message" extras into this same intent, as
        // UpdateReceiverTest checks.
        new UpdateChecker.UpdateNotifier(context, intent).execute();
    }
}

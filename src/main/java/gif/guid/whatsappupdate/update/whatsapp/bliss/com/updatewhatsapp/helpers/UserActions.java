/*
 * Opens web pages with ACTION_VIEW intents from the given Context: WhatsApp's download page, whose
 * URL UpdateChecker holds, and the donation page.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UserActions
{

    /**
     * Tests compare the data of the started intent with this value.
     */
    public static String DONATE_URL = "https://www.paypal.com/donate";

    /**
     * Opens WhatsApp's download page, the one UpdateChecker reads the latest version from.
     */
    public static void updateWhatsApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateChecker.DOWNLOAD_PAGE_URL)));
    }

    public static void donate(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DONATE_URL)));
    }
}

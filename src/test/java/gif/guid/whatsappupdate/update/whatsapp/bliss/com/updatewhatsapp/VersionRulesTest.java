/*
 * Pins the number rules of AppUtils.compareVersions and WhatsAppPackage.isOlderVersion, including
 * where the two differ on missing parts.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.AppUtils;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.WhatsAppPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Runs under Robolectric since compareVersions logs. */
@RunWith(RobolectricTestRunner.class)
public class VersionRulesTest
{
    @Test
    public void compareVersionsComparesPartsAsNumbers() {
        // 10 > 9 as numbers, though 2.10 sorts before 2.9 as text.
        assertEquals(1, AppUtils.compareVersions("2.10", "2.9"));
        assertEquals(0, AppUtils.compareVersions("2.18.5", "2.18.5"));
        assertEquals(-1, AppUtils.compareVersions("2.18", "2.18.1"));
    }

    @Test
    public void isOlderVersionTreatsMissingPartsAsZero() {
        assertTrue(WhatsAppPackage.isOlderVersion("2.9", "2.10"));
        assertFalse(WhatsAppPackage.isOlderVersion("2.18.5", "2.18.5"));
        // isOlderVersion counts the missing third part as 0, while compareVersions ranks the
        // shorter 2.18 below 2.18.0.
        assertFalse(WhatsAppPackage.isOlderVersion("2.18", "2.18.0"));
        assertEquals(-1, AppUtils.compareVersions("2.18", "2.18.0"));
    }
}

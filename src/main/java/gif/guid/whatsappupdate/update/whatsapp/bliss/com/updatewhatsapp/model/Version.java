package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.model;

/**
 * A dotted version such as "2.18.5", ordered part by part as numbers. A missing part counts as 0,
 * so "2.18" and "2.18.0" are equal.
 */
public class Version implements Comparable<Version>
{
    private String[] parts;

    public Version(String version) {
        // split takes a regex, so the dot is escaped; trailing empty parts are dropped, so "2.18."
        // has two parts.
        this.parts = version.split("\\.");
    }

    @Override
    public int compareTo(Version that) {
        int length = Math.max(parts.length, that.parts.length);
        for (int i = 0; i < length; i++) {
            // A part that is not a plain integer, such as "5-beta", throws NumberFormatException.
            int thisPart = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int thatPart = i < that.parts.length ? Integer.parseInt(that.parts[i]) : 0;
            if (thisPart != thatPart) {
                return thisPart < thatPart ? -1 : 1;
            }
        }
        return 0;
    }
}

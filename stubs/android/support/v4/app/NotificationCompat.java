// Stand-in for the support library's NotificationCompat (not served here), under the one-letter
// names the app calls, handing on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    /** Big-text style: a() sets the text. */
    public static class c extends Notification.BigTextStyle {
        public c a(CharSequence text) {
            bigText(text);
            return this;
        }
    }

    /** Wearable extender: a() sets the background bitmap. */
    public static class s implements Notification.Extender {
        private final Notification.WearableExtender wearable = new Notification.WearableExtender();

        public s a(Bitmap background) {
            wearable.setBackground(background);
            return this;
        }

        @Override
        public Notification.Builder extend(Notification.Builder builder) {
            return wearable.extend(builder);
        }
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Content intent. */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Small icon. */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder a(c style) {
            builder.setStyle(style);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Shows the time. */
        public Builder b(boolean show) {
            builder.setShowWhen(show);
            return this;
        }

        /** Cancels the notification when it is tapped. */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder a(s extender) {
            builder.extend(extender);
            return this;
        }

        /** Builds the notification. */
        public Notification b() {
            return builder.build();
        }
    }
}

// Stand-in for the support library's NotificationCompat.BigTextStyle: the framework's BigTextStyle.
package unnamed;

import android.app.Notification;

public class BigTextNotificationStyle {
  final Notification.BigTextStyle style = new Notification.BigTextStyle();

  public BigTextNotificationStyle bigText(CharSequence text) {
    style.bigText(text);
    return this;
  }
}

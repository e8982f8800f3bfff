// Stand-in for the support library's NotificationCompat.Builder: builds through the framework's Notification.Builder, on a channel from API 26.
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

public class NotificationBuilder {
  static final String CHANNEL_ID = "default";

  private final Context context;
  private final ArrayList<Notification.Action> actions = new ArrayList<>();
  private CharSequence contentTitle;
  private CharSequence contentText;
  private CharSequence subText;
  private String group;
  private BigTextNotificationStyle style;

  /** Holds the icon, flags, defaults, sound, ticker and delete intent of the built notification. */
  public Notification notification = new Notification();
  public Notification publicVersion;
  public PendingIntent contentIntent;
  public Bitmap largeIcon;
  public int priority;
  public int color;
  public int visibility;
  public String category;
  public ArrayList<String> people = new ArrayList<>();

  public NotificationBuilder(Context context) {
    this.context = context;
    notification.when = System.currentTimeMillis();
    notification.audioStreamType = Notification.STREAM_DEFAULT;
  }

  public NotificationBuilder setContentTitle(CharSequence title) {
    contentTitle = title;
    return this;
  }

  public NotificationBuilder setContentText(CharSequence text) {
    contentText = text;
    return this;
  }

  public NotificationBuilder setSubText(CharSequence text) {
    subText = text;
    return this;
  }

  public NotificationBuilder setTicker(CharSequence ticker) {
    notification.tickerText = ticker;
    return this;
  }

  public NotificationBuilder setSmallIcon(int icon) {
    notification.icon = icon;
    return this;
  }

  public NotificationBuilder setColor(int color) {
    this.color = color;
    return this;
  }

  public NotificationBuilder setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public NotificationBuilder setGroup(String group) {
    this.group = group;
    return this;
  }

  public NotificationBuilder setDefaults(int defaults) {
    notification.defaults = defaults;
    setFlag(Notification.FLAG_SHOW_LIGHTS, (defaults & Notification.DEFAULT_LIGHTS) != 0);
    return this;
  }

  public NotificationBuilder setSound(Uri sound) {
    notification.sound = sound;
    notification.audioStreamType = AudioManager.STREAM_NOTIFICATION;
    return this;
  }

  public NotificationBuilder setAutoCancel(boolean autoCancel) {
    setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
    return this;
  }

  public NotificationBuilder setOngoing(boolean ongoing) {
    setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
    return this;
  }

  public void setFlag(int flag, boolean on) {
    notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
  }

  public NotificationBuilder setStyle(BigTextNotificationStyle style) {
    this.style = style;
    return this;
  }

  public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
    actions.add(new Notification.Action(icon, title, intent));
    return this;
  }

  public Notification build() {
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Unlike NotificationCompat.Builder, which leaves channel creation to the app and takes the
      // channel id from the caller, this stub puts every notification on API 26 and up on its own
      // channel "default". It creates that channel at default importance, named after the app's
      // label, if the channel does not exist yet when build runs.
      if (manager.getNotificationChannel(CHANNEL_ID) == null) {
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
            context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
      }
      builder = new Notification.Builder(context, CHANNEL_ID);
    } else {
      builder = new Notification.Builder(context);
    }
    builder.setSmallIcon(notification.icon)
        .setWhen(notification.when)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setSubText(subText)
        .setTicker(notification.tickerText)
        .setContentIntent(contentIntent)
        .setDeleteIntent(notification.deleteIntent)
        .setLargeIcon(largeIcon)
        .setPriority(priority)
        .setColor(color)
        .setCategory(category)
        .setVisibility(visibility)
        .setPublicVersion(publicVersion)
        .setGroup(group);
    for (String person : people) {
      builder.addPerson(person);
    }
    for (Notification.Action action : actions) {
      builder.addAction(action);
    }
    if (style != null) {
      builder.setStyle(style.style);
    }
    Notification built = builder.build();
    built.flags |= notification.flags;
    built.defaults = notification.defaults;
    built.sound = notification.sound;
    built.audioStreamType = notification.audioStreamType;
    built.vibrate = notification.vibrate;
    return built;
  }
}

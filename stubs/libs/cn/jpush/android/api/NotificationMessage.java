// Stand-in for the JPush SDK (not served by any registry; no push server is reached from here): a notification that the push service showed.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId = -1;
    /** The extras sent with the notification, as JSON text. */
    public String notificationExtras;
}

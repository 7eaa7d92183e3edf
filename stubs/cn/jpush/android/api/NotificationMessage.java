package cn.jpush.android.api;

/** Stand-in for the JPush notification a user opened; the extras are the JSON sent with it. */
public class NotificationMessage {
    public String notificationExtras;
}

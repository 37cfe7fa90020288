package unnamed;

import android.app.Notification;

/**
 * The ongoing session notification. HelpConnActivity builds it when a chat session starts;
 * SupportService and VdoMediaProjectionService run in the foreground with it.
 */
public class NotificationHolder {
    public static Notification notification = null;
}

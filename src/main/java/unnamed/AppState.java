package unnamed;

import android.app.Notification;

/**
 * Process-wide state of the support session: what the gate's configuration enabled, where the
 * session stands, and the results kept for the screens.
 */
public class AppState {
    // Session flow
    public static boolean active;
    public static boolean visible;
    public static boolean connecting;
    public static boolean connectRequested;
    public static boolean connectLocked;
    public static boolean autoConnRequested;
    public static boolean helpMode;
    /** The counter a help request names: the window its reservations are booked at. */
    public static String counterKey;
    public static boolean closing;
    public static boolean closePage;
    public static boolean closeShown;
    public static boolean exitRequested;
    public static boolean exitCommand;
    public static boolean reconnectFailed;
    public static boolean screenLocked;
    public static boolean userActionShown;
    public static boolean userActionStarted;
    public static boolean useAboutMenu;

    // Options the gate's configuration turns on
    public static boolean appLockOption;
    public static boolean chattingOption;
    public static boolean fileTransferAgreeOption;
    public static boolean fileTransferNormalOption;
    public static boolean fileTransferVhubOption;
    public static boolean priorAgreeOption;
    public static boolean privacyOption;
    public static boolean rootingOption;
    public static boolean serverRecordOption;
    public static boolean chargeRequestEnabled;
    public static boolean diagnosisRequestEnabled;
    public static boolean securityGuideDisabled;
    public static int lockListType;
    public static String companionPackage = "";
    public static String sendFileSize;

    // Addresses the gate hands on
    public static String connectionUrl = "";
    public static String connectPageUrl = "";
    public static String mobileSurveyUrl = "";

    // Notification the services run in the foreground with
    public static Notification foregroundNotification;

    // Results kept for the diagnosis screens, and when they arrived
    public static String diagnosisResult;
    public static String hearableResult;
    public static String thirdPartyAppResult;
    public static long receiveDiagnosisDate;
    public static long receiveHearableDate;
    public static long receive3rdPartyAppDate;
}

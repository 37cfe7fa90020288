/*
 * Runs as a started service that turns each intent's "type" extra into one action on the device.
 * Those actions open a browser, the camera, a settings page, chat, the home screen or the close
 * page, show confirm dialogs before an app is locked or removed, or delete transferred files on a
 * worker thread. onStartCommand, or onStart on very old platforms, hands every intent to
 * handleIntent, which picks the action by exact or prefix match on the type. Pressing OK in the
 * lock dialog registers appLockListener with AppLockMonitor, and a later appunlock request empties
 * that watch list. Static fields hold the dialog result codes, the screen-lock flag and transfer
 * file names for use outside this class.
 */
package com.raltetix.rs.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.edit.CloseActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.raltetix.aas2.R;

import java.io.File;

import unnamed.AgreementChecker;
import unnamed.AppLockMonitor;
import unnamed.ChatConfig;
import unnamed.ChatPopup;
import unnamed.ConfirmView;
import unnamed.DeviceUtil;
import unnamed.FileHelper;
import unnamed.FileTransfer;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.PhoneTypeHelper;
import unnamed.ServiceBinder;

public class AgentService extends Service {

    /**
     * Result code passed to ConfirmView.dismiss when the lock dialog is refused or closed by
     * startAppUnlock; okResult (0) is passed when the user accepts.
     */
    public static int cancelResult = 1000;
    public final String tag = "AgentService";
    /**
     * Set to this in onCreate and again at each start; startScreenLock and both file deletions
     * pass it as their Context.
     */
    public AgentService serviceContext = null;
    public ConfirmView appRemoveView;
    public static int okResult = 0;
    /**
     * Address from the last "browser" request; openBrowser reads it, so reopenBrowser shows the
     * same page again.
     */
    public String browserUrl;
    public ConfirmView appLockView;
    /**
     * Both names are set together from a "userconfirm" intent's "filename" extra and keep that
     * value until another such intent overwrites them.
     */
    public static String strFTPConfirmFileName = "";
    public static String strFTPDeleteFileName = "";
    /**
     * Becomes true in startScreenLock; nothing in this class sets it back to false.
     */
    public static boolean isScreenLock = false;
    public final int maxLength = 200;

    /**
     * AppLockMonitor's listener for the apps the agent locked: a locked app coming to the top
     * hides the screen from the agent (ScreenLockFunction), leaving it shows the screen again.
     */
    public final AppLockMonitor.Listener appLockListener = new AppLockMonitor.Listener() {
        @Override
        public void onPackageLocked(String packageName) {
            // Besides the monitor, startAppUnlock calls this directly when the app being unlocked
            // is the one last recorded in lockInfo.
            startActivity(new Intent(AgentService.this, ScreenUnlockFunction.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void onPackageChanged(String currentPackage, String newPackage, boolean isPublic) {
            // Only a change the monitor reports as public records the new package in lockInfo,
            // which startAppUnlock later compares with the package it unlocks.
            if (isPublic) {
                AppLockMonitor.lockInfo = newPackage;
                startActivity(new Intent(AgentService.this, ScreenLockFunction.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };


    public AgentService() {
    }


    public static int getCancelResult() {
        return cancelResult;
    }

    public static int getOkResult() {
        return okResult;
    }


    public final void openUserActionPage() {
        // A Service has no activity task, so each activity started here carries
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        Intent start_actions = new Intent(this, UserActionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(start_actions);
    }

    // Opens the settings page selected by the numeric code after "settings:"
    public final void openSettingsPage(String dataString) {
        // Removes every "settings:" occurrence, so "settings:4" becomes "4" and opens location
        // settings; text that is not a number, such as a bare "settings", makes parseInt throw
        // NumberFormatException, which is not caught here.
        dataString = dataString.replace("settings:", "");
        int action = (Integer.parseInt(dataString));

        // Codes 10 and 13 go through helpers that choose by platform release, code 1 uses a
        // component from PhoneTypeHelper, and any code not listed is only logged.
        switch (action) {
            case 0:
                startSettingsAction(Settings.ACTION_WIRELESS_SETTINGS);
                break;
            case 12:
                startSettingsAction(Settings.ACTION_DATE_SETTINGS);
                break;
            case 2:
                startSettingsAction(Settings.ACTION_SOUND_SETTINGS);
                break;
            case 3:
                startSettingsAction(Settings.ACTION_DISPLAY_SETTINGS);
                break;
            case 9:
                startSettingsAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                break;
            case 10:
                openInputMethodSettings();
                break;
            case 11:
                startSettingsAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                break;
            case 4:
                startSettingsAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case 5:
                startSettingsAction(Settings.ACTION_APPLICATION_SETTINGS);
                break;
            case 6:
                startSettingsAction(Settings.ACTION_SYNC_SETTINGS);
                break;
            case 7:
                startSettingsAction(Settings.ACTION_PRIVACY_SETTINGS);
                break;
            case 13:
                openDeviceInfoSettings();
                break;
            case 8:
                startSettingsAction(Settings.ACTION_MEMORY_CARD_SETTINGS);
                break;
            case 1:
                startComponent(PhoneTypeHelper.getInstance().getSettingsComponent());
                break;
            default:
                Logger.info(tag, "no action : " + action);
        }
    }

    public final void startComponent(ComponentName name) {
        // A null component opens nothing and shows no message, unlike a failed start inside
        // startComponentIntent.
        if (name != null)
            startComponentIntent(name.getPackageName(), name.getClassName());

    }

    public void endAppRemoveActivity() {
        // Dismisses with result 0, the same value as okResult, whichever button closed the dialog.
        if (appRemoveView != null)
            appRemoveView.dismiss(0);
    }

    /**
     * Takes "applock:<package>" and only shows the confirm dialog; the monitor starts watching
     * once the user presses OK. Each call replaces appLockView, so startAppUnlock can dismiss only
     * the latest dialog.
     */
    public final void startAppLock(String data) {
        String packageName = data.replace("applock:", "");
        Logger.info(tag, "AppLocking_Packagename : " + packageName);

        appLockView = createAppLockDialog(packageName);
        appLockView.show();
    }

    public final void startAppUnlock(String data) {
        String packageName = data.replace("appunlock:", "");
        Logger.info(tag, "AppUnLocking_Packagename : " + packageName);
        // Dismissing with cancelResult closes a lock dialog that is still waiting for an answer.
        if (appLockView != null)
            appLockView.dismiss(cancelResult);
        // The monitor stops watching the app; a screen it hid is shown again.
        AppLockMonitor.getInstance(getApplicationContext()).setPackageList(new String[0]);
        // lockInfo holds the package last reported by onPackageChanged, so a screen is restored
        // only if it was hidden for this very app.
        if (packageName.equals(AppLockMonitor.lockInfo))
            appLockListener.onPackageLocked(packageName);
    }

    /**
     * Notifies the session first, then shows the removal dialog and keeps it in appRemoveView so
     * either button can close it through endAppRemoveActivity.
     */
    public void startAppRemoveActivity(Uri data, String appName) {
        Logger.info(tag, "AppRemovePermStart_Packagename : " + data);

        // The binder is looked up afresh before each use; with no binder or no session the message
        // is skipped and the dialog is still shown.
        if (ServiceBinder.getInstance(null) != null)
            if (ServiceBinder.getInstance(null).sessionHelper != null)
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 206);

        appRemoveView = createAppRemoveDialog(data, appName);
        appRemoveView.show();
    }


    public final void openCamera() {
        try {
            // Any failure, such as no app handling the still-image camera action, is only logged
            // and nothing opens.
            Intent camera = new Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(camera);

        } catch (Exception e) {
            Logger.error(tag, "off_CAMERA");
        }
    }


    public void openBrowser() {
        try {
            Logger.info(tag, "openBrowser");

            Uri uri = null;
            if (browserUrl != null) {
                if (!browserUrl.startsWith("http://") && browserUrl.startsWith("http:/")) {
                    uri = Uri.parse(browserUrl.replaceFirst("http:/", "http://"));
                } else if (!browserUrl.startsWith("https://") && browserUrl.startsWith("https:/")) {
                    uri = Uri.parse(browserUrl.replaceFirst("https:/", "https://"));
                } else if (!browserUrl.startsWith("http://") && browserUrl.startsWith("http:")) {
                    uri = Uri.parse(browserUrl.replaceFirst("http:", "http://"));
                } else if (!browserUrl.startsWith("https://") && browserUrl.startsWith("https:")) {
                    uri = Uri.parse(browserUrl.replaceFirst("https:", "https://"));
                } else if (!browserUrl.startsWith("https://") && browserUrl.startsWith("https")) {
                    uri = Uri.parse(browserUrl.replaceFirst("https", "https://"));
                } else if (!browserUrl.startsWith("http") && !browserUrl.startsWith("https")) {
                    uri = Uri.parse("http://" + browserUrl);
                } else {
                    uri = Uri.parse(browserUrl);
                }
            }

            // With a null browserUrl the intent carries no data; any failure to start it is only
            // logged.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(tag, "Browser can not find");
        }
    }


    /**
     * Returns the app's display label, or an empty string when the package is not installed or any
     * other exception occurs; the lock dialog then shows that empty label in its message.
     */
    public final String getAppLabel(String packageName) {
        String appName = "";
        try {
            appName = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException nse) {
            Logger2.logException(nse);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return appName;

    }

    /**
     * Builds the lock dialog without showing it. OK dismisses it with okResult, notifies the
     * session, and then sets the monitor's list to just this package, registers appLockListener
     * and starts watching. Cancel first informs AgreementChecker, then dismisses and notifies the
     * session.
     */
    public final ConfirmView createAppLockDialog(String data) {
        String msg = String.format(getString(R.string.applock_desc), getAppLabel(data));

        ConfirmView template = ConfirmView.create(this);
        template.setMessage(msg);
        template.setListener(new ConfirmView.Listener() {

            @Override
            public void onOk(ConfirmView v, View view) {
                Logger.info(tag, "ApplicationLockView.onOK()");
                v.dismiss(getOkResult());

                if (ServiceBinder.getInstance(null) != null) {
                    if (ServiceBinder.getInstance(null).sessionHelper != null)
                        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 181);

                }
                // From now on the monitor watches for the locked app.
                AppLockMonitor monitor = AppLockMonitor.getInstance(getApplicationContext());
                monitor.setPackageList(new String[]{data});
                monitor.addListener(appLockListener);
                monitor.start();
            }

            @Override
            public void onCancel(ConfirmView v, View view) {
                Logger.info(tag, "ApplicationLockView.onCancel()");
                AgreementChecker.cancelAppLock(AgentService.this);
                v.dismiss(getCancelResult());
                if (ServiceBinder.getInstance(null) != null) {
                    if (ServiceBinder.getInstance(null).sessionHelper != null)
                        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 182);
                }
            }
        });
        return template;
    }

    /**
     * Builds the removal dialog without showing it. Both buttons send the same session message and
     * close the dialog; cancel also sends a second message. Only OK opens the system uninstall
     * screen for data, which ACTION_DELETE expects as a package: URI.
     */
    public final ConfirmView createAppRemoveDialog(final Uri data, String name) {
        String msg = String.format(getString(R.string.agree_app_remove), name);

        ConfirmView template = ConfirmView.create(this);
        template.setMessage(msg);
        template.setListener(new ConfirmView.Listener() {

            @Override
            public void onCancel(ConfirmView v, View view) {
                Logger.info(tag, "ApplicationRemoveView.onCancel()");
                if (ServiceBinder.getInstance(null) != null) {
                    if (ServiceBinder.getInstance(null).sessionHelper != null) {
                        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231,
                                207);
                        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 184);
                    }
                }
                endAppRemoveActivity();
            }

            @Override
            public void onOk(ConfirmView v, View view) {
                Logger.info(tag, "ApplicationRemoveView.onOK()");
                if (ServiceBinder.getInstance(null) != null) {
                    if (ServiceBinder.getInstance(null).sessionHelper != null)
                        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231,
                                207);
                }
                endAppRemoveActivity();

                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(uninstallIntent);

            }
        });
        return template;
    }

    public final void reopenBrowser() {
        openBrowser();
    }

    public final void goHome() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Shows the launcher as pressing Home would; FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps this
        // jump out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }


    /**
     * Ends the session on the device side: finishes an open chat activity, stores the end time and
     * shows CloseActivity.
     */
    public final void openCloseActivity() {
        Logger.info(tag, "startCloseActivity");

        if (ChatConfig.chattingActivity != null)
            ChatConfig.chattingActivity.finish();

        // Truncates to whole seconds while keeping milliseconds as the unit: 12345678 becomes
        // 12345000.
        long endTime = (System.currentTimeMillis() / 1000L * 1000L);
        DeviceUtil.saveEndTime(getApplicationContext(), endTime);

        Intent start_close = new Intent(this, CloseActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(start_close);
    }

    public final void openChatting() {
        // The full chat activity opens when it is already started or when the device type does not
        // use the floating view; otherwise the existing popup is shown, and if no popup exists
        // nothing happens.
        if ((ChatConfig.chattingActivity != null && ChatConfig.chattingActivity.isStarted()) || !PhoneTypeHelper.getInstance().useFloatingView()) {
            startActivity(new Intent(this, ChattingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            if (ChatPopup.instance != null)
                ChatPopup.instance.show();
        }
    }

    public final void openMainSettings() {
        Logger.info(tag, "startMainSettingActivity");
        Intent start = new Intent("android.settings.SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(start);
    }

    public final void startScreenLock() {
        Logger.info(tag, "startScreenLockActivity");
        // The flag is set before AgreementChecker is asked, and serviceContext is null until
        // onCreate has run.
        isScreenLock = true;
        AgreementChecker.lockScreen(serviceContext);
    }

    public final void openInputMethodSettings() {
        // Chooses by the first character of the release string, so "4.4" takes the first branch
        // and any release not starting with "4", including "10" or "14", takes the other
        // component.
        if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
            startComponentIntent("com.android.settings", "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity");
        } else {
            startComponentIntent("com.android.settings", "com.android.settings.VoiceInputOutputSettings");
        }
    }

    public final void openDeviceInfoSettings() {
        // Uses the same release test as openInputMethodSettings; other releases rely on
        // PhoneTypeHelper's component, and a null component opens nothing.
        if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
            startSettingsAction(Settings.ACTION_DEVICE_INFO_SETTINGS);
        } else {
            startComponent(PhoneTypeHelper.getInstance().getDeviceInfoComponent());
        }
    }

    /**
     * Opens a settings screen by action; when none can be started, the error is logged under the
     * action name and the user sees a toast.
     */
    public final void startSettingsAction(String action) {
        try {
            startActivity(new Intent(action).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Logger.error(action, e.getMessage());
            DeviceUtil.showToast(this, "The page doesn't exist.");
        }
    }

    public final void startComponentIntent(String pkg, String path) {
        try {
            // On devices PhoneTypeHelper does not report as phone type, this exception lands in
            // the same catch as a missing activity, so the user sees the same toast.
            if (!PhoneTypeHelper.getInstance().isPhoneType(this))
                throw new Exception("This is not Phone Type.");

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(pkg, path));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(path, e.getMessage());

            DeviceUtil.showToast(this, "The page doesn't exist.");
        }

    }

    public final void deleteFileForUpload(String deleteFileName) {
        // Runs on the worker thread started by handleFtpUploadIntent, with serviceContext as the
        // Context.
        File fileDelete = new File(deleteFileName);
        FileHelper.delete(fileDelete, serviceContext);

    }

    public final void deleteFileForDownload(String deleteFileName) {

        File fileDelete = new File(deleteFileName);
        FileHelper.delete(fileDelete, serviceContext);
    }

    public final void handleFtpDownloadIntent(Intent intent) {
        // While the skip flag is set nothing happens; otherwise the transfer id (0 when "id" is
        // missing) is recorded and "filefullname" is deleted on a new thread, keeping file I/O off
        // the main thread that delivers service starts.
        if (FileTransfer.skipDownloadDelete)
            return;
        final String deleteFileName = intent.getStringExtra("filefullname");
        int transferId = intent.getIntExtra("id", 0);
        FileTransfer.setTransferId(transferId);

        Thread fileDeleteThread = new Thread(() -> deleteFileForDownload(deleteFileName));
        fileDeleteThread.start();
    }

    public final void handleFtpUploadIntent(Intent intent) {

        // Same steps as the download case, guarded by the upload skip flag and ending in
        // deleteFileForUpload.
        if (FileTransfer.skipUploadDelete)
            return;

        final String deleteFileName = intent.getStringExtra("filefullname");
        int transferId = intent.getIntExtra("id", 0);
        FileTransfer.setTransferId(transferId);
        Thread fileDeleteThread = new Thread(() -> deleteFileForUpload(deleteFileName));
        fileDeleteThread.start();

    }

    public final void handleIntent(Intent send_data) {
        // A null intent is ignored, including the one a sticky restart delivers.
        if (send_data == null)
            return;

        // Most types are matched exactly; applock, appunlock and settings are prefix matches
        // because their argument follows in the same string, as in "applock:<package>" or
        // "settings:3". A type matching no branch does nothing.
        String datatype = send_data.getStringExtra("type");
        if (datatype.equals("browser")) {
            browserUrl = send_data.getStringExtra("url");
            openBrowser();
        } else if (datatype.equals("camera")) {
            openCamera();
        } else if (datatype.equals("appremove")) {
            startAppRemoveActivity(Uri.parse(send_data.getStringExtra("appuri")), send_data.getStringExtra("appname"));
        } else if (datatype.startsWith("applock")) {
            startAppLock(datatype);
        } else if (datatype.startsWith("appunlock")) {
            startAppUnlock(datatype);
        } else if (datatype.equals("screenlock")) {
            startScreenLock();
        } else if (datatype.equals("useraction")) {
            openUserActionPage();
        } else if (datatype.equals("close")) {
            openCloseActivity();
        } else if (datatype.equals("chat")) {
            openChatting();
        } else if (datatype.startsWith("settings")) {
            openSettingsPage(datatype);
        } else if (datatype.equals("ftpfiledownload")) {
            handleFtpDownloadIntent(send_data);
        } else if (datatype.equals("ftpfileupload")) {
            handleFtpUploadIntent(send_data);
        } else if (datatype.equals("mainsetting")) {
            openMainSettings();
        } else if (datatype.equals("userconfirm")) {
            // The popup type rides in "popuptype" and, for the open-URL popup, the address in
            // ApplicationLockActivity.KEY_URL; without a recorded request the activity finishes at once.
            String popupType = send_data.getStringExtra("popuptype");
            // The file the transfer popups (types 1-5) name rides in "filename".
            if (send_data.hasExtra("filename"))
                strFTPConfirmFileName = strFTPDeleteFileName = send_data.getStringExtra("filename");
            // A missing "popuptype" falls back to POPUP_TYPE_EXIT; a value that is not a number
            // makes parseInt throw.
            ApplicationLockActivity.recordPopupRequest(popupType != null ? Integer.parseInt(popupType) : ApplicationLockActivity.POPUP_TYPE_EXIT);
            Intent confirm = new Intent(this, ApplicationLockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (send_data.hasExtra(ApplicationLockActivity.KEY_URL))
                confirm.putExtra(ApplicationLockActivity.KEY_URL, send_data.getStringExtra(ApplicationLockActivity.KEY_URL));
            startActivity(confirm);
        } else if (datatype.equals("home")) {
            goHome();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        serviceContext = this;
        // Build.VERSION.SDK is the API level as a string. Only platforms before Eclair (API 5)
        // handle the intent here, because newer ones route it through onStartCommand, whose super
        // call also invokes onStart; this test keeps each intent from being handled twice.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR) {
            Logger.info(tag, "onStart");
            handleIntent(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        serviceContext = this;
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
            Logger.info(tag, "onStartCommand");
            handleIntent(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // may then get a null intent, which handleIntent ignores.
        return Service.START_STICKY;
    }
}

package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.raltetix.rs.activity.edit.AutoConnActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebUpdateManager implements UpdateController {
    public static final String TAG = "Update";
    public static final String GATE_PATH;
    public static final int SERVICE_TYPE_DEFAULT = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final String UPDATING_PATH;

    public final Context context;
    public boolean updateRequested;
    public boolean manualMode;
    public boolean ready;
    public UpdateCallbacks listener;

    public UpdateSession session;

    public WebUpdateManager(Context ctx) {
        this.updateRequested = false;
        this.session = new UpdateSession();
        this.ready = false;
        this.context = ctx;
    }

    private boolean requestUpdateInfo() {
        if (this.session.isSessionValid()) {
            return true;
        }
        HttpRequestClient httpRequestClient = new HttpRequestClient();
        boolean result = true;
        String response = httpRequestClient.postForBody(getGateUrl(), Build.MODEL, Build.VERSION.RELEASE, getFirstPermissionState());
        if (response == null || response.length() <= 0) {
            result = false;
        }
        parseUpdateInfo(response);
        return result;
    }

    private void openWebUpdate() {
        String downloadUrl = this.session.getDownloadUrl();

        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        this.context.startActivity(intent);
    }

    private void launchComponent(String pkg, String activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("ServiceType", SERVICE_TYPE_DEFAULT);
        intent.putExtra("UpdateServerURL", getGateUrl());
        intent.setComponent(new ComponentName(pkg, activity));

        this.context.startActivity(intent);
    }

    private boolean allInstalled() {
        List<AppVersionInfo> installList = session.getInstallList();
        if (installList != null) {
            for (AppVersionInfo info : installList) {
                if (!info.exists) {
                    return false;
                }
            }
        }
        return true;
    }

    private String getProtocol() {
        SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        if (AppConfig.sslConfigurable) {
            GateInfo.sslEnabled = prefs.getBoolean("ssl", AppConfig.defaultSsl);
        } else {
            GateInfo.sslEnabled = AppConfig.defaultSsl;
        }

        return GateInfo.sslEnabled ? "https" : "http";
    }

    private String getGateUrl() {
        GateInfo.getInstance().loadSslSetting(this.context);

        return buildUrl(GATE_PATH);
    }

    private String getFirstPermissionState() {
        try {
            return String.valueOf(DeviceUtil.getDeviceIds(context, ServiceBinder.settingsPackage)[0]);
        } catch (Exception e) {
            return "";
        }
    }

    private boolean scanInstalledApps() {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            for (int i = 0; i < installedApplications.size(); i++) {
                ApplicationInfo applicationInfo = installedApplications.get(i);

            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean hasGoogleAccount() {
        Account[] list = AccountManager.get(this.context).getAccounts();
        if (list != null) {
            for (Account account : list) {
                if (account.type.contains("com.google")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean refreshInstallState() {
        List<AppVersionInfo> installList = session.getInstallList();
        if (installList == null) {
            return false;
        }
        for (AppVersionInfo info : installList) {
            if (AppInstallChecker.isInstalled(context, info.packageName, info.versionCode)) {
                info.exists = true;
            }
        }
        return allInstalled();
    }

    private void parseUpdateInfo(String json) {
        System.out.println("jsonString : " + json);
        try {
            JSONObject root = new JSONObject(json);
            System.out.println("retcode : " + root.getString("retcode"));
            System.out.println("DownDefaultAddress : " + root.getString("DownDefaultAddress"));

            JSONObject data = new JSONObject(root.getString("Data"));
            System.out.println("Code : " + data.getString("Code"));
            System.out.println("Name : " + data.getString("Name"));
            System.out.println("OS : " + data.getString("OS"));
            System.out.println("BuildNo : " + data.getString("BuildNo"));
            System.out.println("NickName : " + data.getString("NickName"));
            System.out.println("Telecom : " + data.getString("Telecom"));
            System.out.println("StartPackageName : " + data.getString("StartPackageName"));
            System.out.println("StartClassName : " + data.getString("StartClassName"));

            UpdateInfo updateInfo = new UpdateInfo(root, data);
            if (DeviceUtil.isAspDevice(context))
                updateInfo.type = "asp";
            else
                updateInfo.type = "solution";
            JSONArray jarray = new JSONArray(data.getString("InstallFiles"));
            updateInfo.installFileCount = jarray.length();

            List<AppVersionInfo> installList = new ArrayList<>();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);

                AppVersionInfo newAppVersionInfo = new AppVersionInfo(jObject);
                if (DeviceUtil.isAppInstalled(context, newAppVersionInfo.packageName)) {
                    if (DeviceUtil.isPermissionGranted(context) || newAppVersionInfo.packageName.equals("com.raltetix.rsperm.aa.second")) {
                        newAppVersionInfo.exists = true;
                        Logger.info("Update", "fixed isExist     : " + newAppVersionInfo.exists);
                    }
                }
                if (newAppVersionInfo.packageName.contains("com.raltetix.starter")) {
                    newAppVersionInfo.exists = true;
                }
                newAppVersionInfo.updateInstallState(updateInfo.appKey);
                newAppVersionInfo.toString();
                installList.add(newAppVersionInfo);
            }
            session.setSession(updateInfo, installList);
            return;
        } catch (Exception e) {
            Logger.error("Update", Log.getStackTraceString(e));
            return;
        }
    }

    public final void resetMissingFiles() {
        List<AppVersionInfo> installList = session.getInstallList();
        if (installList != null) {
            for (AppVersionInfo info : installList) {
                if (!info.exists) {
                    session.removeInstalled(info.marketUri);
                }
            }
        }
    }

    public final String buildUpdateUrl() {
        String encoder = UpdateListEncoder.encode(this.session.getSessionId(), this.session.getInstallList());
        String url = buildUrl(UPDATING_PATH);
        try {
            return String.format("%s?updateList=%s", url, URLEncoder.encode(encoder, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final String buildUrl(String path) {
        return String.format("%s://%s%s", getProtocol(), AppConfig.serverAddress, path);
    }

    @Override
    public void release() {
        boolean allReady = session.isAllReady();
        if (hasGoogleAccount() && allReady) {
            if (manualMode) {
                listener.onResult(4);
            }
            openWebUpdate();
            return;
        }
        boolean doesHavePackage = scanInstalledApps();
        if (!doesHavePackage) {
            notifyManualInstall();
        }
    }

    @Override
    public boolean isPackageInstalled(String packageName) {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            for (int i = 0; i < installedApplications.size(); i++) {
                if (installedApplications.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void determineUpdateState() {
        if (!this.requestUpdateInfo()) {
            this.listener.onResult(-1);
            return;
        }

        if (!this.refreshInstallState()) {
            this.resetMissingFiles();
            if (!DeviceUtil.isServiceRunning(this.context, ServiceBinder.cfgSecond)) {
                if (DeviceUtil.isPermissionGranted(this.context)) {
                    this.listener.onResult(5);
                    return;
                }
            } else if (!DeviceUtil.isPermissionGranted(this.context)) {
                if (!DeviceUtil.isAspDevice(this.context)) {
                    this.listener.onResult(5);
                    return;
                } else if (!DeviceUtil.isAppInstalled(this.context, "com.raltetix.rsperm.aa.second")) {
                    this.listener.onResult(5);
                    return;
                }
            }
            this.listener.onResult(1);
        } else {
            this.listener.onResult(0);
        }
    }

    @Override
    public boolean isUpdating() {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            for (int i = 0; i < installedApplications.size(); i++) {
                if (installedApplications.get(i).packageName.equals("com.raltetix.starter")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final Intent createWebIntent() {
        Logger.debug("Update", buildUpdateUrl());

        Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildUpdateUrl()));
        webintent.putExtra("com.android.browser.application_id", "Update");
        webintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return webintent;
    }

    @Override
    public void checkForUpdate() {
        this.updateRequested = false;
    }

    @Override
    public UpdateSession getDownloadTask() {
        return this.session;
    }

    @Override
    public AppVersionInfo[] getVersionInfos() {
        return this.session.getInstallList().toArray(new AppVersionInfo[this.session.getInstallCount()]);
    }


    @Override
    public void install(Activity activity) {
        release();
    }

    @Override
    public void resume() {
        this.updateRequested = true;
    }

    public final void startWebManualInstall() {
        Logger.error("Update", "startWebManualInstall");
        this.context.startActivity(createWebIntent());
    }

    public final void notifyManualInstall() {
        ((AutoConnActivity) context).showProgressHandler.sendEmptyMessage(0);
        startWebManualInstall();
    }

    @Override
    public void installWithListener(Activity activity, UpdateCallbacks d) {
        this.listener = d;
        this.manualMode = true;
        this.release();
    }

    @Override
    public boolean isReady() {
        return this.updateRequested;
    }

    @Override
    public void pause() {
        new Thread() {
            @Override
            public void run() {
                Logger.info("webManualUpdate", "update");
                determineUpdateState();
            }
        }.start();
    }

    @Override
    public void setListener(UpdateCallbacks updateCallbacks) {
        this.listener = updateCallbacks;

    }

    static {
        GATE_PATH = "/WebRelay/Gate3011";
        UPDATING_PATH = "/relay/updating_android";
    }
}

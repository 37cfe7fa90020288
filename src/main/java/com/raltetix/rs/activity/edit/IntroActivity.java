/*
 * Acts as a routing entry screen. On creation it resets the concierge preference file and refills
 * it from the launching intent when needed, and it stores the linking app's package and name. It
 * then forwards to AutoConnActivity, CloseActivity or UserActionActivity, choosing by the intent
 * and by the static flags in AppState and ServiceBinder, and in most branches it finishes itself.
 * onNewIntent and onResume repeat part of that routing when the activity is brought back rather
 * than recreated. Preference writes use commit, so they reach storage synchronously before the
 * next activity is started.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.Locale;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.ServerRegion;
import unnamed.ServiceBinder;

public class IntroActivity extends RCAbstractActivity implements View.OnClickListener {

    /**
     * Stores the country-language code in AppConfig.countryCode and picks the server address. qa
     * flavors read the address and SSL flag that SettingActivity saves in the "setting"
     * preferences, and fall back to "qa-server.example" when no address is saved. Other flavors
     * ask ServerRegion for the address of the locale. Example: a device set to Korea and Korean
     * passes "KR-ko".
     */
    private void setServerAddressFromLocale(String locale) {
        Logger.info(logTag, "locale : " + locale);
        AppConfig.countryCode = locale;
        ServerRegion serverRegion = ServerRegion.getInstance();

        if (getString(R.string.app_flavor).contains("qa")) {
            //qa build only
            SharedPreferences setting = getSharedPreferences("setting", Context.MODE_PRIVATE);
            AppConfig.serverAddress = setting.getString("address", "qa-server.example");
            // Setting this makes SettingActivity load and save the SSL checkbox state instead of
            // only showing the default.
            AppConfig.sslConfigurable = true;
            // Keeps the current AppConfig.defaultSsl when no SSL choice has been saved yet.
            AppConfig.defaultSsl = setting.getBoolean("ssl", AppConfig.defaultSsl);
        } else {
            AppConfig.serverAddress = serverRegion.getServerAddress(locale);
        }
        Logger.log(2, logTag, "serverAddress : " + AppConfig.serverAddress);
    }

    /**
     * Copies the caller's country code extra into the concierge preferences. An absent extra
     * stores null, which SharedPreferences treats as removing the key.
     */
    public final void saveLocale(Intent intent) {
        if (intent == null) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("KEY_SETUP_CONCIERGE_LOCALE", intent.getStringExtra("EXTRA_REMOTE_CALL_COUNTRY_CODE"));
        ed.commit();
    }

    /**
     * Stores whether the country code is fixed; an absent extra is stored as false.
     */
    public final void saveLocaleFixed(Intent intent) {
        if (intent == null) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("KEY_SETUP_CONCIERGE_LOCALE_ISFIXED", intent.getBooleanExtra("EXTRA_REMOTE_CALL_COUNTRY_CODE_FIX", false));
        ed.commit();
    }

    /**
     * Records the calling app's package and name only when both extras are present, so a partial
     * pair never overwrites a pair saved earlier.
     */
    public final void saveLinkingAppInfo(Intent intent) {

        if (intent != null) {
            String packageName = intent.getStringExtra("packageName");
            String appName = intent.getStringExtra("appName");
            Logger.info(logTag, "appName : " + appName);
            Logger.log(2, logTag, "packageName : " + packageName);
            if (appName != null && packageName != null) {
                // preference에 packageName과 appname을 저장한다.
                SharedPreferences pref = getSharedPreferences("linkingAppInfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("linkingPackageName", packageName);
                edit.putString("linkingAppName", appName);
                edit.commit();
            }
        }
    }

    /**
     * Within this class it is called only from initSetupConcierge, after the intent has been
     * recognised as a concierge launch.
     */
    public final void saveStartModeConcierge() {
        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("KEY_START_MODE", "concierge");
        ed.commit();
    }

    @Override
    public void onClick(View v) {
        // Agree opens AutoConnActivity without finishing this screen; cancel closes it.
        if (v.getId() == R.id.agree) {
            startActivity(new Intent(this, AutoConnActivity.class));
        } else if (v.getId() == R.id.agree_cancel) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so logTag already holds this value while the base class's
        // onCreate runs.
        setLogTag("IntroActivity");
        super.onCreate(savedInstanceState);

        // Back always finishes this screen instead of using the default back handling.
        getOnBackPressedDispatcher().addCallback(IntroActivity.this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.i("IntroActivity", "handleOnBackPressed");
                IntroActivity.this.finish();
            }
        });


        Logger.info(logTag, "onCreate");
        Logger.log(2, "Build.VERSION.RELEASE : ", Build.VERSION.RELEASE);
        Logger.log(2, "App Version : ", DeviceUtil.getAppVersion());
        Logger.log(2, "Engine Version : ", "Engine C (Build 11)");
        Logger.log(2, "Flavor : ", getString(R.string.app_flavor));

        // Runs before any routing, so the concierge preferences match this launch even when
        // onCreate returns early below.
        initSetupConcierge();

        saveLinkingAppInfo(getIntent());
        // When both the connecting and closing flags are set, forwards to AutoConnActivity, keeps
        // this activity open and skips every branch below.
        if (AppState.connecting && AppState.closing) {
            startActivity(new Intent(this, AutoConnActivity.class));
            return;
        }

        Intent intent = new Intent(this, AutoConnActivity.class);

        // Branches are tested in order: connect request, help mode, connection code, exit extra,
        // closing, not bound to the service, then bound. The first match wins. Every branch
        // finishes this screen, and all but the unbound one also suppress the transition
        // animation.
        if (DeviceUtil.isConnectRequest(this)) {
            AppState.connectRequested = true;
            // Forwards the type, server address and connection code of the launching intent;
            // absent extras pass through as null.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
            intent.putExtra("conncode", getIntent().getStringExtra("conncode"));
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (DeviceUtil.isHelpModeRequest(this)) {
            Logger.log(2, logTag, "start HelpMode");
            AppState.helpMode = true;
            // Help mode keeps the counter key in AppState as well as forwarding it. SSL defaults
            // to true when the caller sends no ssl extra.
            AppState.counterKey = getIntent().getStringExtra("counterkey");
            intent = new Intent(this, AutoConnActivity.class);
            intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
            intent.putExtra("counterkey", getIntent().getStringExtra("counterkey"));
            intent.putExtra("ssl", getIntent().getBooleanExtra("ssl", true));
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (DeviceUtil.isConnCodeRequest(this)) {
            intent = new Intent(this, AutoConnActivity.class);
            intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
            intent.putExtra("conncode", getIntent().getStringExtra("conncode"));
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("exit", false)) {

            AppState.exitRequested = true;
            intent = new Intent(this, AutoConnActivity.class);
            intent.putExtra("exit", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();

        } else if (AppState.closing) {
            startActivity(new Intent(this, CloseActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else if (!ServiceBinder.connected) {
            //need to set appropriate Server address
            Locale locale = getResources().getConfiguration().locale;
            // Country comes first, then language; for example "KR-ko" for Korea and Korean, which
            // is the form LegalActivity compares against.
            String localeCode = locale.getCountry() + "-" + locale.getLanguage();
            setServerAddressFromLocale(localeCode);

            final Intent autoConnIntent = new Intent(this, AutoConnActivity.class);
            Logger2.log("Intent :  " + getIntent().toString());
            // Passes every extra of the launching intent on to AutoConnActivity.
            autoConnIntent.putExtras(getIntent());
            startActivity(autoConnIntent);
            finish();
        } else {
            // The service is already connected, so the user goes straight to UserActionActivity.
            startActivity(new Intent(this, UserActionActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // The onCreate routing does not run again for a reused instance. Only the connecting and
        // closing flags are checked here, connecting first, and nothing happens when neither flag
        // is set.
        if (AppState.connecting) {
            startActivity(new Intent(this, AutoConnActivity.class));
            overridePendingTransition(0, 0);
        } else if (AppState.closing) {
            startActivity(new Intent(this, CloseActivity.class));
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(logTag, "onOptionsItemSelected");
        // Returning true consumes every menu item without acting on it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the screen comes back while bound and not closing, forwards to UserActionActivity
        // without finishing.
        if (!AppState.closing && ServiceBinder.connected) {
            startActivity(new Intent(this, UserActionActivity.class));
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Opens the system uninstall prompt for the package given by getPackageUri.
     */
    public void uninstallApp() {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(getPackageUri());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Removes every key in the concierge preferences, including the start mode.
     */
    public final void clearSetupConcierge() {
        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.clear();
        ed.commit();
    }

    public Uri getPackageUri() {
        return Uri.parse("package:com.raltetix.rs.mContext.raltetix");
    }

    /**
     * Clears the file before the check, so values from an earlier concierge launch never survive a
     * normal launch. Each save call below commits separately into the same file.
     */
    public final void initSetupConcierge() {
        Logger.info(logTag, "initSetupConcierge");
        clearSetupConcierge();

        if (isStartFromSetupConcierge(getIntent())) {
            Logger.log(2, logTag, "isStartFromSetupConcierge : true");
            saveStartModeConcierge();
            saveLocale(getIntent());
            saveLocaleFixed(getIntent());
            saveCallCenterNumber(getIntent());
            saveCallCenterNumberDesc(getIntent());
            saveCallbackClassName(getIntent());
            saveCallbackComponentName(getIntent());
        }
    }

    /**
     * True only when extras exist and EXTRA_REMOTE_CALL_TYPE equals "concierge" exactly, with case
     * counted.
     */
    public final boolean isStartFromSetupConcierge(Intent intent) {
        if (intent == null) {
            return false;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }

        String type = extras.getString("EXTRA_REMOTE_CALL_TYPE");
        if (type == null || !type.equals("concierge")) {
            return false;
        }

        return true;
    }

    /**
     * Copies one string extra into its own key, like saveLocale; an absent extra stores null.
     */
    public final void saveCallCenterNumber(Intent intent) {
        if (intent == null) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("KEY_SETUP_CONCIERGE_CALLCENTER_NUMBER", intent.getStringExtra("EXTRA_REMOTE_CALL_PHONE_NUMBER"));
        ed.commit();
    }

    public final void saveCallCenterNumberDesc(Intent intent) {
        if (intent == null) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("KEY_SETUP_CONCIERGE_CALLCENTER_NUMBER_DESC", intent.getStringExtra("EXTRA_REMOTE_CALL_PHONE_NUMBER_DESC"));
        ed.commit();
    }

    public final void saveCallbackClassName(Intent intent) {
        if (intent == null) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();

        ed.putString("KEY_SETUP_CONCIERGE_CALLBACK_CLASSNAME", intent.getStringExtra("EXTRA_REMOTE_CALL_CLASS_NAME"));
        ed.commit();
    }

    public final void saveCallbackComponentName(Intent intent) {
        if (intent == null) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("PREF_SETUP_CONCIERGE", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();

        // The component-name key takes its value from the EXTRA_REMOTE_CALL_PACKAGE_NAME extra.
        ed.putString("KEY_SETUP_CONCIERGE_CALLBACK_COMPONENTNAME", intent.getStringExtra("EXTRA_REMOTE_CALL_PACKAGE_NAME"));
        ed.commit();
    }
}

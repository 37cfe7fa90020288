/*
 * Bridges Android device settings to a byte-encoded command channel. Per-page lists of numeric
 * setting ids in pageMap drive getSettingStates, which reads each id through getSettingValue.
 * setSetting writes the same ids back from one-byte values, and for most ids the two sides use the
 * same encoding. Two broadcast receivers registered in the constructor push Bluetooth on/off
 * changes and the locale list through ServiceBinder's session while it is connected, and close
 * unregisters them. openSettingsPage opens a system settings screen for a page number, trying an
 * intent action first and then an explicit component.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class QuickSettingController implements SettingsProvider {
    public final String tag = "QuickSetting";
    public AudioManager audioManager;
    /**
     * Reports Bluetooth turning fully on or off as a three-byte message. The message is the two
     * bytes ByteUtils.shortToBytes gives for 130, the same id setSetting and getSettingValue use
     * for Bluetooth, followed by 1 for on or 0 for off. Nothing is sent while ServiceBinder is not
     * connected.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                // 12 is the state getSettingValue(130) also reads as on. Integer.MIN_VALUE as the
                // default means a missing extra matches neither 12 nor 10, so in-between states
                // and bad intents are dropped.
                if (intExtra == 12 || intExtra == 10) {
                    byte[] bytes = ByteUtils.shortToBytes((short) 130);
                    byte[] message = new byte[3];
                    System.arraycopy(bytes, 0, message, 0, 2);
                    message[2] = intExtra == 12 ? (byte) 1 : (byte) 0;
                    if (ServiceBinder.connected) {
                        ServiceBinder.getInstance(QuickSettingController.this.context).sessionHelper.sendCommand(231, 216, message, 3);
                    }
                }
            }
        }
    };
    /**
     * Sends the whole getLocaleList payload whenever the system locale changes, using the same
     * command pair as the Bluetooth message. A null list, which comes from an encoding failure, or
     * a disconnected binder skips the send.
     */
    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
                byte[] localeList = QuickSettingController.this.getLocaleList();
                if (localeList != null && ServiceBinder.connected) {
                    ServiceBinder.getInstance(QuickSettingController.this.context.getApplicationContext()).sessionHelper.sendCommand(231, 216, localeList, localeList.length);
                }
            }
        }
    };
    public Context context;
    /**
     * Cached brightness levels from ScreenBrightnessHelper. It stays null when brightness is
     * unsupported, and then setSetting(400) returns false. getSettingValue(400) replaces it with a
     * fresh read, and setSetting(400) writes into it in place.
     */
    public float[] mBrightnessLevels;
    /**
     * The index is the wire value for setting 380. Index 0 is null, and writing it clears
     * date_format; getSettingValue reads a null or empty value back as 0 and an unlisted format as
     * -1.
     */
    public String[] mDateFormats = {null, "MM-dd-yyyy", "dd-MM-yyyy", "yyyy-MM-dd"};
    /**
     * Maps a page number to the setting ids getSettingStates reports for it, in order; initPageMap
     * fills it once.
     */
    public HashMap<Short, Short[]> pageMap;
    /**
     * Screen-off timeouts in milliseconds, from 15 seconds up to 10 minutes. Setting 410 sends and
     * receives the index into this array, so reordering it changes what each wire value means.
     */
    public int[] mScreenTimeoutSets = {15000, 30000, 60000, 120000, 600000};
    public WifiManager wifiManager;
    public static int version = 2;
    public static SettingsProvider instance = null;

    /**
     * Fills the static instance on the first call only and returns it on every call, so the
     * context passed to any later call is not used.
     */
    @Override // unnamed.SettingsProvider
    public SettingsProvider createInstance(Context context) {
        if (instance == null) {
            instance = new QuickSettingController(context);
        }
        return instance;
    }

    /**
     * Caches the Wi-Fi and audio services and hands a ConnectivityManager to DataSyncManager,
     * which getSettingValue(300) reads. It snapshots brightness levels only if they are supported
     * and registers both receivers, which close() must unregister. initPageMap runs last.
     */
    public QuickSettingController(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        DataSyncManager.INSTANCE.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!ScreenBrightnessHelper.INSTANCE.isUnsupported()) {
            this.mBrightnessLevels = ScreenBrightnessHelper.INSTANCE.getBrightnessLevels();
        }
        this.context.registerReceiver(this.bluetoothReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        this.context.registerReceiver(this.localeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
        initPageMap();
    }

    /**
     * Page 5 lists the ids of pages 3 and 4 together. Ids 150, 260, 320 and 330 can only be read:
     * getSettingValue handles them but setSetting returns false. Ids 240, 270, 340 and 360 have no
     * case on either side, so they read as -1 and writes return false.
     */
    private void initPageMap() {
        this.pageMap = new HashMap<>();
        this.pageMap.put((short) 1, new Short[]{(short) 100, (short) 110, (short) 120, (short) 130, (short) 140, (short) 150});
        this.pageMap.put((short) 3, new Short[]{(short) 160, (short) 170, (short) 180, (short) 190, (short) 200, (short) 210});
        this.pageMap.put((short) 4, new Short[]{(short) 390, (short) 400, (short) 410});
        this.pageMap.put((short) 5, new Short[]{(short) 160, (short) 170, (short) 180, (short) 190, (short) 200, (short) 210, (short) 390, (short) 400, (short) 410});
        this.pageMap.put((short) 6, new Short[]{(short) 220, (short) 230, (short) 240, (short) 250, (short) 260});
        this.pageMap.put((short) 7, new Short[]{(short) 270, (short) 280, (short) 290});
        this.pageMap.put((short) 8, new Short[]{(short) 300, (short) 310});
        this.pageMap.put((short) 9, new Short[]{(short) 320, (short) 330});
        this.pageMap.put((short) 11, new Short[]{(short) 340});
        this.pageMap.put((short) 12, new Short[]{(short) 501});
        this.pageMap.put((short) 13, new Short[]{(short) 503});
        this.pageMap.put((short) 15, new Short[]{(short) 350, (short) 360, (short) 370, (short) 380});
    }

    @Override // unnamed.SettingsProvider
    public byte[] getSettingStates(short page) {
        byte[] buffer;
        Short[] settingIds = this.pageMap.get(Short.valueOf(page));
        if (settingIds == null || settingIds.length == 0) {
            return null;
        }
        byte[] result = new byte[(settingIds.length * 2) + settingIds.length];
        int offset = 0;
        for (Short settingId : settingIds) {
            System.arraycopy(ByteUtils.shortToBytes(settingId.shortValue()), 0, result, offset, 2);
            int valueIndex = offset + 2;
            try {
                buffer = result;
                try {
                    buffer[valueIndex] = getSettingValue(settingId.shortValue());
                } catch (Exception unused) {
                    // A failure on one id marks only that entry as -1, and the loop goes on with
                    // the remaining ids.
                    buffer[valueIndex] = -1;
                }
            } catch (Throwable th) {
                throw th;
            }
            offset += 3;
            result = buffer;
        }
        return result;
    }

    @Override // unnamed.SettingsProvider
    public void setConfig(short id, String value) {
    }

    @Override // unnamed.SettingsProvider
    public byte[] getLanguageBytes() {
        Locale currentLocale = Locale.getDefault();
        byte[] bytes;
        try {
            bytes = currentLocale.getDisplayLanguage().getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        byte[] result = new byte[bytes.length + 4];
        System.arraycopy(ByteUtils.shortToBytes((short) 342), 0, result, 0, 2);
        System.arraycopy(bytes, 0, result, 2, bytes.length);
        return result;
    }

    @Override // unnamed.SettingsProvider
    public byte[] getLocaleList() {
        HashMap hashMap = new HashMap();
        Locale[] availableLocales = Locale.getAvailableLocales();
        // Walking backward means that when several locales share a display language, the put from
        // the lowest index comes last and wins.
        for (int length = availableLocales.length - 1; length >= 0; length--) {
            hashMap.put(availableLocales[length].getDisplayLanguage(), availableLocales[length].getLanguage());
        }
        StringBuffer stringBuffer = new StringBuffer();
        // HashMap iteration order is unspecified, so pairs appear in no particular order and not
        // in the order of getAvailableLocales.
        for (String str : (Set<String>) hashMap.keySet()) {
            stringBuffer.append(str + "/").append(((String) hashMap.get(str)) + ",");
        }
        stringBuffer.append("end/end");
        byte[] localeBytes;
        try {
            localeBytes = stringBuffer.toString().getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        byte[] result = new byte[localeBytes.length + 2];
        System.arraycopy(ByteUtils.shortToBytes((short) 341), 0, result, 0, 2);
        System.arraycopy(localeBytes, 0, result, 2, localeBytes.length);
        return result;
    }

    /**
     * Applies the first available locale whose toString() equals localeName, such as "en_US". A bare code
     * like "en" from getLocaleList matches only a locale with no country. An unmatched string
     * changes nothing.
     */
    @Override // unnamed.SettingsProvider
    public void setLocale(String localeName) {
        Logger.debug("doring", "received loc : " + localeName);
        for (Locale locale : Locale.getAvailableLocales()) {
            Logger.log(1, "doring", "list : " + locale.toString());
            if (locale.toString().equals(localeName)) {
                Logger.log(1, "doring", "found!");
                LocaleController localeController = LocaleController.INSTANCE;
                // The configuration is fetched, changed for the matched locale and only then
                // applied, so the new locale takes effect through applyConfiguration.
                Configuration configuration = localeController.getConfiguration();
                localeController.updateLocale(configuration, locale);
                localeController.applyConfiguration(configuration);
                Logger.log(1, "doring", "setting completed");
                return;
            }
        }
    }

    @Override // unnamed.SettingsProvider
    public boolean setSetting(short id, byte value) {
        switch (id) {
            case 100:
                // Stores value unchanged rather than as 0 or 1.
                Settings.System.putInt(this.context.getContentResolver(), "airplane_mode_on", value);
                // The broadcast is sent after the setting is stored, and its state extra carries
                // the same on/off value so listeners can react.
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", value != 0);
                this.context.sendBroadcast(intent);
                return true;
            case 110:
                this.wifiManager.setWifiEnabled(value != 0);
                return true;
            case 120:
                Settings.Secure.putInt(this.context.getContentResolver(), "wifi_networks_available_notification_on", value != 0 ? 1 : 0);
                return true;
            case 130:
                BluetoothController bluetoothController = BluetoothController.INSTANCE;
                int bluetoothState = bluetoothController.bluetoothAdapter.getState();
                // ignored while the adapter is turning on or off
                if (bluetoothState != 13 && bluetoothState != 11) {
                    if (value == 0) {
                        bluetoothController.disableBluetooth();
                    } else {
                        bluetoothController.enableBluetooth();
                    }
                    return true;
                }
                // This is the only way this id reports failure: the adapter is mid-transition and
                // nothing was changed, so the caller may retry later.
                return false;
            case 140:
                // Value 0 requests scan mode 21 and any other value requests 23.
                // getSettingValue(140) reads 1 only for mode 23, so writes round-trip.
                BluetoothController.INSTANCE.setScanMode(value == 0 ? 21 : 23);
                return true;
            case 160:
                int vibrateSetting = this.audioManager.getVibrateSetting(0);
                AudioManager manager = this.audioManager;
                // A nonzero value silences the ringer. It uses vibrate mode when the ringer vibrate
                // setting is on or only-in-silent, and fully silent when it is off. Zero restores
                // normal mode, the only mode that reads back as 0.
                int ringerMode = 2;
                if (value != 0) {
                    ringerMode = vibrateSetting == 0 ? 0 : 1;
                }
                manager.setRingerMode(ringerMode);
                return true;
            case 170:
                // Turns the wire value into a vibrate setting plus the vibrate_in_silent flag, and
                // getSettingValue(170) reverses this table. For example, 3 stores setting 1 with
                // the flag 0 and reads back as 3 because the flag is 0. Value 0 stores setting 1
                // with the flag 1 and reads back as 0.
                boolean vibrateInSilent = false;
                int newVibrateSetting;
                switch (value) {
                    case 0:
                        vibrateInSilent = true;
                        newVibrateSetting = 1;
                        break;
                    case 1:
                        newVibrateSetting = 0;
                        break;
                    case 2:
                        vibrateInSilent = true;
                        newVibrateSetting = 2;
                        break;
                    case 3:
                        newVibrateSetting = 1;
                        break;
                    default:
                        newVibrateSetting = -1;
                        vibrateInSilent = true;
                        break;
                }
                // Values outside 0 to 3 write nothing and report false.
                if (newVibrateSetting == -1) {
                    return false;
                }
                Settings.System.putInt(this.context.getContentResolver(), "vibrate_in_silent", vibrateInSilent ? 1 : 0);
                this.audioManager.setVibrateSetting(0, newVibrateSetting);
                return true;
            case 180:
                Settings.System.putInt(this.context.getContentResolver(), "dtmf_tone", value != 0 ? 1 : 0);
                return true;
            case 190:
                // Sound effects are loaded or unloaded in the audio manager before the stored flag
                // changes, so the live state follows the same value as the setting.
                if (value == 0) {
                    this.audioManager.unloadSoundEffects();
                } else {
                    this.audioManager.loadSoundEffects();
                }
                Settings.System.putInt(this.context.getContentResolver(), "sound_effects_enabled", value != 0 ? 1 : 0);
                return true;
            case 200:
                Settings.System.putInt(this.context.getContentResolver(), "lockscreen_sounds_enabled", value != 0 ? 1 : 0);
                return true;
            case 210:
                Settings.System.putInt(this.context.getContentResolver(), "haptic_feedback_enabled", value != 0 ? 1 : 0);
                return true;
            case 220:
                // Toggles only the network location provider; id 230 does the same for gps, and
                // both read back through isLocationProviderEnabled.
                Settings.Secure.setLocationProviderEnabled(this.context.getContentResolver(), "network", value != 0);
                return true;
            case 230:
                Settings.Secure.setLocationProviderEnabled(this.context.getContentResolver(), "gps", value != 0);
                return true;
            case 250:
                Settings.System.putInt(this.context.getContentResolver(), "show_password", value != 0 ? 1 : 0);
                return true;
            case 280:
                Settings.Secure.putInt(this.context.getContentResolver(), "adb_enabled", value != 0 ? 1 : 0);
                return true;
            case 290:
                Settings.Secure.putInt(this.context.getContentResolver(), "mock_location", value != 0 ? 1 : 0);
                return true;
            case 300:
                DataSyncManager.INSTANCE.setBackgroundDataSetting(value != 0);
                return true;
            case 310:
                ContentResolver.setMasterSyncAutomatically(value != 0);
                return true;
            case 350:
                Settings.System.putInt(this.context.getContentResolver(), "auto_time", value != 0 ? 1 : 0);
                return true;
            case 370:
                // A value of 0 stores the 12-hour format and any other value 24-hour. The read side
                // reports DateFormat.is24HourFormat rather than this string.
                Settings.System.putString(this.context.getContentResolver(), "time_12_24", value == 0 ? "12" : "24");
                return true;
            case 380:
                // The byte widens to int, so values 0 to 3 are valid indexes into mDateFormats; a
                // larger value returns false without writing.
                int dateIndex = value;
                if (dateIndex >= this.mDateFormats.length) {
                    return false;
                }
                Settings.System.putString(this.context.getContentResolver(), "date_format", this.mDateFormats[dateIndex]);
                return true;
            case 390:
                Settings.System.putInt(this.context.getContentResolver(), "accelerometer_rotation", value != 0 ? 1 : 0);
                return true;
            case 400:
                // Splits the wire value into two digits kept in the first two cached levels: the
                // ones digit goes into levels[0] and the tens digit into levels[1]. Value 2 is
                // remapped to 11, so 0 gives (0,0), 1 gives (1,0) and 2 gives (1,1).
                // getSettingValue(400) combines these back into 0, 1 and 2.
                int level = value;
                if (this.mBrightnessLevels != null && !ScreenBrightnessHelper.INSTANCE.isUnsupported()) {
                    if (level == 2) {
                        level = 11;
                    }
                    try {
                        float[] levels = this.mBrightnessLevels;
                        if (levels.length >= 1) {
                            levels[0] = level % 10;
                        }
                        if (levels.length >= 2) {
                            levels[1] = (level / 10) % 10;
                        }
                        ScreenBrightnessHelper.INSTANCE.setBrightnessLevels(levels);
                    } catch (NumberFormatException unused) {
                    }
                    return true;
                }
                return false;
            case 410:
                // An index from 0 to 4 selects from mScreenTimeoutSets, so 2 writes 60000; larger
                // indexes return false.
                int timeoutIndex = value;
                if (timeoutIndex < this.mScreenTimeoutSets.length) {
                    Settings.System.putInt(this.context.getContentResolver(), "screen_off_timeout", this.mScreenTimeoutSets[timeoutIndex]);
                    return true;
                }
                return false;
            case 501:
                // Stores value unchanged and returns putInt's own result.
                return Settings.Secure.putInt(this.context.getContentResolver(), "tts_use_defaults", value);
            case 503:
                // Same pass-through as id 501: the raw byte is stored and putInt's own success
                // result is returned.
                return Settings.Secure.putInt(this.context.getContentResolver(), "accessibility_enabled", value);
            default:
                return false;
        }
    }

    @Override // unnamed.SettingsProvider
    public void close() {
        try {
            this.context.unregisterReceiver(this.bluetoothReceiver);
            this.context.unregisterReceiver(this.localeReceiver);
        } catch (Exception unused) {
        }
    }

    @Override // unnamed.SettingsProvider
    public void openSettingsPage(short page) throws ActivityNotFoundException {
        if (this.context != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String settingsAction = getSettingsAction(page);
            if (settingsAction != null) {
                intent.setAction(settingsAction);
                try {
                    this.context.getApplicationContext().startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On the fallback path the intent still carries the action that failed, if there was
            // one, alongside the explicit component.
            String settingsClassName = getSettingsClassName(page);
            String settingsPackage = getSettingsPackage(page);
            if (settingsClassName != null) {
                intent.setClassName(settingsPackage, settingsClassName);
                if (PhoneTypeHelper.getInstance().isPhoneType(this.context)) {
                    if (resolveSettingsIntent(this.context.getPackageManager(), settingsPackage, settingsClassName) != null) {
                        this.context.getApplicationContext().startActivity(intent);
                        return;
                    }
                    throw new ActivityNotFoundException("The page doesn't exist.");
                }
                throw new ActivityNotFoundException("This is not Phone Type.");
            }
            // Pages with neither an action nor a class name, such as 14, end here.
            throw new ActivityNotFoundException("The page doesn't exist.");
        }
    }

    /**
     * Reads one setting as a byte, and most ids are a stored int cast to byte. Ids read with
     * getInt and no default throw SettingNotFoundException when the key is absent, and
     * getSettingStates turns that into -1. Unknown ids return -1.
     */
    public byte getSettingValue(short id) throws Settings.SettingNotFoundException {
        switch (id) {
            case 100:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on");
            case 110:
                return this.wifiManager.isWifiEnabled() ? (byte) 1 : (byte) 0;
            case 120:
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "wifi_networks_available_notification_on");
            case 130:
                // Reads 1 only for adapter state 12, the same state the Bluetooth receiver reports
                // as 1.
                return (byte) (BluetoothController.INSTANCE.bluetoothAdapter.getState() != 12 ? 0 : 1);
            case 140:
                return (byte) (BluetoothController.INSTANCE.bluetoothAdapter.getScanMode() != 23 ? 0 : 1);
            case 150:
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "data_roaming");
            case 160:
                // Reads 0 only in ringer mode 2, matching setSetting(160), which writes mode 2 for
                // value 0.
                return (byte) (this.audioManager.getRingerMode() == 2 ? 0 : 1);
            case 170:
                // vibrate_in_silent stays -1 when the key is absent, so the setting-1 branch then
                // reads as 0 rather than 3.
                int vibrateInSilent = -1;
                try {
                    vibrateInSilent = Settings.System.getInt(this.context.getContentResolver(), "vibrate_in_silent");
                } catch (Settings.SettingNotFoundException unused) {
                }
                int vibrateSetting = this.audioManager.getVibrateSetting(0);
                if (vibrateSetting == 0) {
                    return (byte) 1;
                }
                if (vibrateSetting != 1) {
                    if (vibrateSetting == 2) {
                        return (byte) 2;
                    }
                    return (byte) -1;
                }
                return (byte) (vibrateInSilent == 0 ? 3 : 0);
            case 180:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "dtmf_tone");
            case 190:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "sound_effects_enabled");
            case 200:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "lockscreen_sounds_enabled");
            case 210:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "haptic_feedback_enabled");
            case 220:
                return (byte) (Settings.Secure.isLocationProviderEnabled(this.context.getContentResolver(), "network") ? 1 : 0);
            case 230:
                return (byte) (Settings.Secure.isLocationProviderEnabled(this.context.getContentResolver(), "gps") ? 1 : 0);
            case 250:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "show_password");
            case 260:
                // Reads 1 when the KeyStore test call, made by reflection, returns
                // KeyStoreHelper's no-error code, and 0 for any other code.
                return (byte) (getKeyStoreState() == KeyStoreHelper.INSTANCE.NO_ERROR_CODE ? 1 : 0);
            case 280:
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "adb_enabled");
            case 290:
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "mock_location");
            case 300:
                return (byte) (DataSyncManager.INSTANCE.connectivityManager.getBackgroundDataSetting() ? 1 : 0);
            case 310:
                return (byte) (ContentResolver.getMasterSyncAutomatically() ? 1 : 0);
            case 320:
                // The Settings.Secure key name is found by reflection. If that field is absent the
                // setting reads 0, and a missing stored value also defaults to 0.
                String secureSettingKey = getSecureSettingKey("BACKUP_ENABLED");
                if (TextUtils.isEmpty(secureSettingKey)) {
                    return (byte) 0;
                }
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), secureSettingKey, 0);
            case 330:
                // Unlike most reads this one has a default, 1, so an absent key reads as 1 and
                // throws nothing.
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "backup_auto_restore", 1);
            case 350:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "auto_time");
            case 370:
                return (byte) (DateFormat.is24HourFormat(this.context) ? 1 : 0);
            case 380:
                String string = Settings.System.getString(this.context.getContentResolver(), "date_format");
                if (string != null && !string.equals("")) {
                    // Starts at 1 because index 0 is the null entry, which was already handled
                    // above as 0.
                    for (int i2 = 1; i2 < this.mDateFormats.length; i2++) {
                        if (string.equals(this.mDateFormats[i2])) {
                            return (byte) i2;
                        }
                    }
                    return -1;
                }
                return (byte) 0;
            case 390:
                return (byte) Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation");
            case 400:
                // Refreshes the cache from the helper, then rebuilds a two-digit value. The ones
                // digit is levels[0] rounded, modulo 10, and the tens digit is levels[1] rounded
                // and masked to 0 to 7. For example, levels (1.0, 1.0) give 1 + 10 = 11.
                float[] levels = ScreenBrightnessHelper.INSTANCE.getBrightnessLevels();
                this.mBrightnessLevels = levels;
                int level;
                if (levels != null) {
                    if (levels.length >= 1) {
                        level = ((int) (levels[0] + 0.5f)) % 10;
                    } else {
                        level = 0;
                    }
                    if (levels.length >= 2) {
                        level += (((int) (levels[1] + 0.5f)) & 7) * 10;
                    }
                } else {
                    level = 0;
                }
                // Picks the largest of 0, 1 and 2 that is not above level, so level is capped at
                // 2: 11 gives 2, 1 gives 1 and 0 gives 0.
                int selected = 0;
                int highest = 0;
                for (int i5 = 0; i5 < 3; i5++) {
                    if (i5 <= level && i5 > highest) {
                        selected = i5;
                        highest = selected;
                    }
                }
                return (byte) selected;
            case 410:
                // Throws SettingNotFoundException if screen_off_timeout is absent. A stored value
                // maps to an index only if it equals an entry exactly.
                int timeout = Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout");
                for (int i7 = 0; i7 < this.mScreenTimeoutSets.length; i7++) {
                    if (this.mScreenTimeoutSets[i7] == timeout) {
                        return (byte) i7;
                    }
                }
                // an unlisted timeout reads as -1
                return (byte) -1;
            case 501:
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "tts_use_defaults");
            case 503:
                return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "accessibility_enabled");
            default:
                return (byte) -1;
        }
    }

    /**
     * Finds android.security.KeyStore by reflection, calls its static getInstance and then test on
     * the returned object, and returns test's int. Any reflection failure or a null instance gives
     * -1.
     */
    public final int getKeyStoreState() {
        try {
            Class<?> cls = Class.forName("android.security.KeyStore");
            // getInstance is static, so the receiver object passed to invoke is ignored.
            Object invoke = cls.getMethod("getInstance", new Class[0]).invoke(KeyStore.class, new Object[0]);
            if (invoke != null) {
                return ((Integer) cls.getMethod("test", new Class[0]).invoke(invoke, new Object[0])).intValue();
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the public static String constant of Settings.Secure that has the given field name,
     * or null on any reflection error, such as a missing field.
     */
    public static String getSecureSettingKey(String fieldName) {
        try {
            return (String) Class.forName("android.provider.Settings$Secure").getField(fieldName).get(null);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Maps a page number to a settings activity class for the fallback in openSettingsPage, or
     * null for an unmapped page. Pages 2 and 16 take the class from PhoneTypeHelper at call time.
     * Pages 43 and 57 map to the same class.
     */
    public String getSettingsClassName(short page) {
        if (page != 2) {
            if (page != 5) {
                if (page != 12) {
                    if (page != 16) {
                        if (page != 32) {
                            if (page != 40) {
                                switch (page) {
                                    case 36:
                                        return "com.android.settings.IccLockSettings";
                                    case 37:
                                        return "com.android.settings.DevelopmentSettings";
                                    case 38:
                                        return "com.android.settings.MediaFormat";
                                }
                            } else {
                                return "com.android.settings.ZoneList";
                            }
                        } else {
                            return "com.android.phone.Settings";
                        }
                    } else {
                        return PhoneTypeHelper.getInstance().getSecondaryActivity().getClassName();
                    }
                } else {
                    return "com.android.settings.VoiceInputOutputSettings";
                }
            } else {
                return "com.android.settings.SoundAndDisplaySettings";
            }
        } else {
            return PhoneTypeHelper.getInstance().getPrimaryActivity().getClassName();
        }
        // Pages not matched above fall into these chained switches, where each default drops into
        // the next level and the last one returns null.
        switch (page) {
            case 42:
                return "com.android.settings.deviceinfo.Status";
            case 43:
                return "com.android.settings.fuelgauge.PowerUsageSummary";
            case 44:
                return "com.android.settings.ChooseLockGeneric";
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            default:
                switch (page) {
                    case 51:
                        return "com.android.settings.vpn.VpnSettings";
                    case 52:
                        return "com.android.phone.GsmUmtsAdditionalCallOptions";
                    case 53:
                        return "com.android.settings.DeviceAdminSettings";
                    default:
                        switch (page) {
                            case 55:
                                return "com.android.settings.RunningServices";
                            case 56:
                                return "com.android.settings.applications.StorageUse";
                            case 57:
                                return "com.android.settings.fuelgauge.PowerUsageSummary";
                            case 58:
                                return "com.google.android.voicesearch.VoiceSearchPreferences";
                            case 59:
                                return "com.android.settings.TextToSpeechSettings";
                            default:
                                return null;
                        }
                }
        }
    }

    /**
     * Maps a page number to a Settings intent action, or null. Page 56 returns null on purpose, so
     * it goes straight to the class-name path. Page 37 has both an action and a class, so its
     * class is used only if starting the action fails.
     */
    public String getSettingsAction(short page) {
        if (page != 1) {
            if (page != 13) {
                if (page != 15) {
                    if (page != 31) {
                        if (page != 37) {
                            if (page != 39) {
                                if (page != 45) {
                                    if (page != 54) {
                                        if (page != 56) {
                                            if (page != 3) {
                                                if (page != 4) {
                                                    switch (page) {
                                                        case 6:
                                                            return "android.settings.SECURITY_SETTINGS";
                                                        case 7:
                                                            return "android.settings.APPLICATION_SETTINGS";
                                                        case 8:
                                                            return "android.settings.SYNC_SETTINGS";
                                                        case 9:
                                                            return "android.settings.PRIVACY_SETTINGS";
                                                        case 10:
                                                            return "android.settings.MEMORY_CARD_SETTINGS";
                                                        case 11:
                                                            return "android.settings.INPUT_METHOD_SETTINGS";
                                                        default:
                                                            return null;
                                                    }
                                                }
                                                return "android.settings.DISPLAY_SETTINGS";
                                            }
                                            return "android.settings.SOUND_SETTINGS";
                                        }
                                        return null;
                                    }
                                    return "android.settings.MANAGE_APPLICATIONS_SETTINGS";
                                }
                                return "android.settings.WIFI_SETTINGS";
                            }
                            return "android.settings.LOCALE_SETTINGS";
                        }
                        return "android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
                    }
                    return "android.settings.BLUETOOTH_SETTINGS";
                }
                return "android.settings.DATE_SETTINGS";
            }
            return "android.settings.ACCESSIBILITY_SETTINGS";
        }
        return "android.settings.WIRELESS_SETTINGS";
    }

    /**
     * The package paired with getSettingsClassName: pages 2, 32 and 52 use the phone package, 58
     * the voice search package, and every other page the settings package.
     */
    public final String getSettingsPackage(short page) {
        return (page == 2 || page == 32 || page == 52) ? "com.android.phone" : page != 58 ? "com.android.settings" : "com.google.android.voicesearch";
    }

    /**
     * Checks that the explicit component resolves to an activity under MATCH_DEFAULT_ONLY. If it
     * does, it builds a MAIN, NEW_TASK intent aimed at the resolved package and activity name.
     */
    public Intent resolveSettingsIntent(PackageManager packageManager, String packageName, String className) {
        Logger.trace(className, "getResolveActivityIntent packageName(" + packageName + "), className(" + className + ")");
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // The method returns null when nothing resolves, and openSettingsPage checks only for
        // null.
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Logger.log(2, className, "info : " + resolveActivity);
        if (resolveActivity != null) {
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.MAIN");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setClassName(resolveActivity.activityInfo.packageName, resolveActivity.activityInfo.name);
            return intent2;
        }
        return null;
    }
}

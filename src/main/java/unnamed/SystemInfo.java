/*
 * Collects Android device state (telephony, Wi-Fi, battery, memory, storage, display, sound and
 * system settings) and serializes it into UTF-16LE text payloads of numbered records. The
 * constructor registers a battery broadcast receiver and a phone service-state listener. Their
 * callbacks fill shared static battery fields and the serviceState field, and unregisterListeners
 * removes both. Getters return short texts or numbers, often "EMPTY" or "OFF" when a value is
 * absent. Builder methods join them as "key&/value&/" records separated by "&&", with inner blocks
 * written as "index||value//" sub-records. getMemorySummary must run before getMemoryLevelCode
 * because it fills memInfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.raltetix.util.RsupApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemInfo {
    /**
     * Numeric keys matching the literal record keys written by buildInfoBytes; for example 19
     * heads the airplane-mode record and 100 heads the /proc/meminfo block.
     */
    public static final int AIRPLANE_CODE = 19;
    public static final int AUTO_ROTATE_CODE = 21;
    public static final int LOCALE_CODE_ALT = 22;
    public static final int SIM_CODE = 23;
    public static final int CARRIER_CODE = 24;
    public static final int SYNC_CODE = 25;
    public static final int RINGER_MODE_CODE = 26;
    public static final int SHOW_PASSWORD_CODE = 28;
    public static final int DATA_ROAMING_CODE = 29;
    public static final int RINGER_VOLUME_CODE = 32;
    public static final int MEDIA_VOLUME_CODE = 33;
    public static final int ENGINE_CODE = 37;
    public static final int ACCELEROMETER_CODE = 38;
    public static final int NFC_CODE = 39;
    public static final int LOCALE_CODE = 40;
    public static final int LINKING_CODE = 41;
    public static final int MEMORY_CODE = 100;
    public static final int WIFI_LIST_CODE = 101;
    public static final int WIFI_INFO_CODE = 102;
    public static final int BATTERY_CODE = 103;
    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_ERROR = 300;
    public static final int RESPONSE_TIMEOUT = 500;
    public static final String TAG = "SystemInfo";

    /**
     * Joins the appended blocks in buildInfoBytes; the other record joins hard-code the same "&&"
     * text.
     */
    public static String FIELD_SEPARATOR = "&&";

    /**
     * Fixed answer texts returned by the state getters; EMPTY_TEXT also replaces null values in
     * formatField and formatFieldAlt.
     */
    public static String YES_TEXT = "YES";
    public static String NO_TEXT = "NO";
    public static String ON_TEXT = "ON";
    public static String OFF_TEXT = "OFF";

    public static String EMPTY_TEXT = "EMPTY";

    public static final int DISPLAY_CODE = 13;
    public static final int SSID_CODE = 36;
    /**
     * Last battery percentage such as "87%", written by the battery receiver. It is static, so
     * every instance sees the latest broadcast, and it stays "" until the first BATTERY_CHANGED
     * arrives.
     */
    public static String batteryPercentText = "";
    /**
     * dBm bounds used by signalToLevel: at or below -100 maps to level 0, at or above -55 to the
     * top level, and values in between are spread linearly.
     */
    public static final int RSSI_MIN = -100;
    public static final int RSSI_GOOD = -55;
    /**
     * Filled by getScreenSize on first call and never reset, so later calls ignore a changed
     * display or context.
     */
    public Point screenSize;
    public Context context;
    /**
     * Set after a successful unregister so a second call to unregisterListeners does not
     * unregister the receiver again, which would throw.
     */
    public boolean unregistered;
    public PhoneStateListener serviceStateListener;
    public BroadcastReceiver batteryReceiver;
    /**
     * Latest ServiceState from the listener, null until the first callback; read by
     * getServiceOperatorName.
     */
    public ServiceState serviceState;
    /**
     * Assigned inside registerBatteryReceiver and reused to stop listening; it stays null if
     * registration threw before the assignment.
     */
    public TelephonyManager telephonyManager;
    /**
     * Supplies the paths and byte counts behind every storage getter.
     */
    public SdCardHelper storage;
    /**
     * Filled by getMemorySummary with {total, available} megabyte texts; getMemoryLevelCode reads
     * it and throws a NullPointerException if called first.
     */
    public String[] memInfo;
    /**
     * Answer texts for the show-password and data-roaming getters.
     */
    public final String useText = "USE";
    public final String unuseText = "UNUSE";

    /**
     * Both callbacks must exist before registerBatteryReceiver runs, since it hands these fields
     * to the system; context is assigned just before that call for the same reason.
     */
    public SystemInfo(Context context) {
        serviceStateListener = new PhoneStateListener()
        {
            @Override
            public void onServiceStateChanged(ServiceState state) {
                Logger.debug("SystemInfo", "onServiceStateChanged");
                // Each change replaces the stored state; getCarrierName falls back on its operator
                // name when the SIM has none.
                serviceState = state;
            }

        };
        batteryReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only BATTERY_CHANGED is handled, which is also the only action in the filter
                // that registerBatteryReceiver installs.
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    int scale = intent.getIntExtra("scale", 100);
                    // Scales the level to 0..100 with integer division: level 180 with scale 200
                    // gives 90, and level 1 with scale 3 gives 33.
                    int level = intent.getIntExtra("level", 0) * 100 / scale;
                    BatteryInfo2.batteryLevel = String.valueOf(level) + "%";

                    // Values follow BatteryManager's status constants (2 charging, 3 discharging,
                    // 4 not charging, 5 full); anything else, including the default 0 for a
                    // missing extra, gives "Unknown".
                    switch (intent.getIntExtra("status", 0)) {
                        case 2:
                            BatteryInfo2.batteryStatus = "CHARGING";
                            break;
                        case 3:
                            BatteryInfo2.batteryStatus = "DISCHARGING";
                            break;
                        case 4:
                            BatteryInfo2.batteryStatus = "NOT_CHARGING";
                            break;
                        case 5:
                            BatteryInfo2.batteryStatus = "FULL";
                            break;
                        default:
                            BatteryInfo2.batteryStatus = "Unknown";
                            break;
                    }

                    BatteryInfo2.batteryTechnology = intent.getStringExtra("technology");

                    // voltage is reported in millivolts, shown as volts
                    StringBuffer voltage = new StringBuffer(String.valueOf(intent.getIntExtra("voltage", 0)));
                    if (!voltage.toString().equals("0")) {
                        // A dot after the first digit turns a four-digit millivolt reading into
                        // volts, so 4123 becomes "4.123"; a missing extra leaves "0" with no dot.
                        voltage.insert(1, ".");
                    }
                    BatteryInfo2.batteryVoltage = voltage.toString();

                    // temperature is reported in tenths of a degree
                    StringBuffer temperature = new StringBuffer(String.valueOf(intent.getIntExtra("temperature", 0)));
                    if (!temperature.toString().equals("0")) {
                        // The dot goes before the last digit, so 285 becomes "28.5".
                        temperature.insert(temperature.length() - 1, ".");
                    }
                    BatteryInfo2.batteryTemperature = temperature.toString();

                    // Values follow BatteryManager's plug constants: 1 AC, 2 USB, 4 wireless; 0 or
                    // any other value reads as unplugged.
                    switch (intent.getIntExtra("plugged", 0)) {
                        case 1:
                            BatteryInfo2.batteryPlugged = "PLUGGED_AC";
                            break;
                        case 2:
                            BatteryInfo2.batteryPlugged = "PLUGGED_USB";
                            break;
                        case 4:
                            BatteryInfo2.batteryPlugged = "PLUGGED_WIRELESS";
                            break;
                        default:
                            BatteryInfo2.batteryPlugged = "UNPLUGGED";
                            break;
                    }

                    // Same text as batteryLevel, kept separately for getLastBatteryLevel.
                    batteryPercentText = String.valueOf(level) + "%";
                }
            }
        };
        this.context = context;
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
        // soon after registering, without waiting for a change.
        registerBatteryReceiver();
        storage = new SdCardHelper();
    }

    /**
     * Lets code outside the listener replace the stored state on a given instance.
     */
    public static void setServiceState(SystemInfo systemInfo, ServiceState serviceState) {
        systemInfo.serviceState = serviceState;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * one, which may be IPv4 or IPv6 depending on that order. Returns null when none exists or
     * enumeration fails.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String addr = inetAddress.getHostAddress().toString();
                        return addr;
                    }
                }
            }
        } catch (SocketException s) {
            Logger.error("SystemInfo", s.getMessage());
        }
        return null;
    }

    /**
     * Uses the application-wide context from RsupApplication rather than an instance's context,
     * which is what lets this be static.
     */
    public static String getMacAddress() {
        WifiManager wifiMan = (WifiManager) RsupApplication.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf.getMacAddress();
    }

    /**
     * Reads to end of stream in 1024-byte chunks, decoding each chunk with the platform charset
     * and appending it. Returns null for a null stream and "" for an empty one, and leaves the
     * stream open.
     */
    public static String readStream(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        byte[] arrayOfbyte = new byte[1024];
        String str = "";
        while (true) {
            int i = in.read(arrayOfbyte);
            // read returns -1 only at end of stream; a zero-byte read just loops again.
            if (i < 0) {
                return str;
            }
            str = StringBuilderHelper.create(str).append(new String(arrayOfbyte, 0, i)).toString();
        }
    }

    /**
     * Goes through the cached screen size, so the context argument matters only on the first call.
     */
    public int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    /**
     * A null serial becomes "EMPTY"; an empty string is passed through unchanged.
     */
    public String getSimSerial() {
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getSimSerialNumber() == null) {
            return "EMPTY";
        }
        return manager.getSimSerialNumber();

    }

    /**
     * Example: ("1.2 GB", "32 GB") gives "1.2 GB(AVAILABLE) / 32 GB(TOTAL)".
     */
    public final String formatStorageText(String sizeAvailable, String sizeTotal) {
        return String.format("%s(AVAILABLE) / %s(TOTAL)", new Object[]{sizeAvailable, sizeTotal});
    }

    /**
     * Optional record 18 carrying AppConfig.customTag, appended at the end of buildFullInfoBytes;
     * it starts with "&&" because the record before it ends with "&/".
     */
    public final String getTailInfo() {
        if (getCustomTag() != null) {
            return "&&18&/" + getCustomTag() + "&/";
        }
        return "";
    }

    /**
     * Adds internal and SD-card capacities and free bytes, then hands both sums to calcPercent. A
     * path that is null or throws counts as zero, so with neither available both sums are 0.
     */
    public final int getTotalStorage() {
        long internalFullSpace = 0;
        long internalFreeSpace = 0;
        long externalFullSpace = 0;
        long externalFreeSpace = 0;

        String pathInternal = this.storage.getInternalPath();

        if (pathInternal != null) {
            try {
                internalFullSpace = this.storage.getTotalBytes(pathInternal);
                internalFreeSpace = this.storage.getFreeBytes(pathInternal);
            } catch (Exception e) {
                Logger.error("SystemInfo", StringConcat.concat("Cannot access path: ", pathInternal, ":").append(e.getLocalizedMessage()).toString());
            }
        }

        String pathExternal = this.storage.getSdCardPath(this.context);
        if (pathExternal != null) {
            try {
                externalFullSpace = this.storage.getTotalBytes(pathExternal);
                externalFreeSpace = this.storage.getFreeBytes(pathExternal);
            } catch (Exception e) {
                Logger.error("SystemInfo", StringConcat.concat("Cannot access path: ", pathExternal, ":").append(e.getLocalizedMessage()).toString());
            }
        }

        long totalSpace = externalFullSpace + internalFullSpace;
        long freeSpace = externalFreeSpace + internalFreeSpace;
        return this.storage.calcPercent(totalSpace, freeSpace);
    }

    /**
     * Null until the listener has delivered a state; getOperatorAlphaLong may itself return null,
     * which is passed on.
     */
    public final String getServiceOperatorName() {
        ServiceState state = this.serviceState;
        if (state != null) {
            return state.getOperatorAlphaLong();
        }
        return "EMPTY";
    }

    /**
     * Takes the SD-card path from getSdCardPath; "EMPTY" when the path is missing, unreadable or
     * reports zero free bytes.
     */
    public String getExternalStorageText() {
        String path = this.storage.getSdCardPath(this.context);
        String[] arrayOfString = getStorageSizes(path);
        if (arrayOfString == null) {
            return "EMPTY";
        }
        return formatStorageText(arrayOfString[0], arrayOfString[1]);
    }

    /**
     * Writes records 0 airplane, 1 Wi-Fi, 2 Bluetooth, 3 locale and 5 ringer, each as
     * "key&/value&/" joined by "&&"; there is no key 4.
     */
    public final byte[] buildSettingsPayload() {
        String string = "0&/" + onOffText(getAirplaneMode()) + "&/&&1&/" +
                onOffText(getWifiOnSetting()) + "&/&&2&/" + onOffText(getBluetoothOn()) + "&/&&3&/" +
                getLocale() + "&/&&5&/" + getRingerState() + "&/";
        try {
            byte[] arrayOfByte1 = string.getBytes("UTF-16LE");
            // The array is two bytes longer than the text and Java zero-fills it, so the payload
            // ends in a UTF-16 NUL code unit; "0&/ON&/" encodes to 14 bytes and is returned as 16.
            byte[] arrayOfByte2 = new byte[2 + arrayOfByte1.length];
            System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, arrayOfByte1.length);
            return arrayOfByte2;
        } catch (UnsupportedEncodingException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Release followed by the build display id in parentheses; release "9" with id "X" gives
     * "9(X)".
     */
    public String getOsVersion() {
        return StringConcat.appendBoth(new StringBuilder().append(Build.VERSION.RELEASE).append("("), Build.DISPLAY, ")");
    }

    /**
     * Layout: one leading byte, the first byte of ByteUtils.intToBytes(1); then the four bytes
     * intToBytes gives for the payload length; then the payload. A 100-byte payload yields a
     * 105-byte array.
     */
    public byte[] buildPayloadWithHeader() {
        byte[] settings = buildSettingsPayload();
        byte[] headInfo = new byte[1 + 4 + settings.length];
        byte[] rsup = {ByteUtils.intToBytes(1)[0]};
        int pos = 0;
        System.arraycopy(rsup, 0, headInfo, pos, rsup.length);
        pos += rsup.length;
        System.arraycopy(ByteUtils.intToBytes(settings.length), 0, headInfo, pos, 4);
        pos += 4;
        System.arraycopy(settings, 0, headInfo, pos, settings.length);
        return headInfo;
    }

    /**
     * Produces "index&/value&/", so (101, "EMPTY") gives "101&/EMPTY&/"; a null value becomes
     * EMPTY_TEXT.
     */
    public final String formatField(int index, String value) {
        String str1 = String.valueOf(index) + "&/";
        if (value == null) {
            value = EMPTY_TEXT;
        }
        return StringConcat.appendBoth(new StringBuilder().append(str1), value, "&/");
    }

    /**
     * Null and empty SIM operator names both become "EMPTY", which getCarrierName treats as the
     * cue to use the network's name.
     */
    public String getSimOperator() {
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getSimOperatorName() == null || manager.getSimOperatorName().equals("")) {
            return "EMPTY";
        }
        return manager.getSimOperatorName();

    }

    /**
     * Sub-record form "index||value//" used inside the Wi-Fi, memory and battery blocks; (4, "1024
     * kB") gives "4||1024 kB//".
     */
    public final String formatFieldAlt(int index, String value) {
        String str1 = String.valueOf(index) + "||";
        if (value == null) {
            value = EMPTY_TEXT;
        }
        return StringConcat.appendBoth(new StringBuilder().append(str1), value, "//");
    }

    /**
     * Ringer modes 0 (silent) and 1 (vibrate) read as "OFF"; normal and any other mode read as
     * "ON".
     */
    public String getRingerState() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == 0 || audioManager.getRingerMode() == 1) {
            return "OFF";
        }
        return "ON";
    }

    /**
     * Reads only the first line of /proc/version and returns three lines: release, builder with
     * build number, and the remaining text. Any read error or a line that does not match leaves
     * "Unavailable".
     */
    public final String getKernelVersion() {
        String str = "Unavailable";
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/version"), 256);
            String rawKernelVersion = null;
            try {
                rawKernelVersion = br.readLine();

            } finally {
                // Closing in finally releases the reader even if readLine throws; that IOException
                // then reaches the outer catch.
                br.close();
            }
            Pattern PROC_VERSION_REGEX
                    = Pattern.compile(
                    "\\w+\\s+" /* ignore: Linux */
                            + "\\w+\\s+" /* ignore: version */
                            + "([^\\s]+)\\s+" /* group 1: 2.6.22-omap1 */
                            + "\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+" /* group 2: (xxxxxx@xxxxx.constant) */
                            + "\\(.*?(?:\\(.*?\\)).*?\\)\\s+" /* ignore: (gcc ..) */
                            + "([^\\s]+)\\s+" /* group 3: #26 */
                            + "(?:PREEMPT\\s+)?" /* ignore: PREEMPT (optional) */
                            + "(.+)" /* group 4: date */
            );
            Matcher m = PROC_VERSION_REGEX.matcher(rawKernelVersion);
            if (!m.matches()) {
                Logger.error("doring", "Regex did not match on /proc/version: " + rawKernelVersion);
            } else if (m.groupCount() < 4) {
                Logger.error("doring", "Regex match on /proc/version only returned " + m.groupCount()
                        + " groups");
            } else {
                // Group 2 keeps the user and host only up to the host's first dot, and group 4 is
                // everything after the build number and an optional PREEMPT word.
                str = (new StringBuilder(m.group(1))
                        .append("\n").append(m.group(2)).append(" ").append(m.group(3))
                        .append("\n").append(m.group(4))).toString();
            }

        } catch (IOException e) {
            Logger.error("SystemInfo", "IO Exception when getting kernel version for Device Info screen");
        }
        return str;
    }

    /**
     * Splits text by regex and returns part index. Returns null when there are
     * fewer than minParts parts. index must be below minParts to stay in range. Example:
     * ("MemFree:  512 kB", ":", 2, 1) gives "  512 kB".
     */
    public final String splitField(String text, String regex, int minParts, int index) {
        String[] arrayOfString = text.split(regex);
        if (arrayOfString == null || arrayOfString.length < minParts) {
            return null;
        }
        return arrayOfString[index];
    }

    public final String getIpString(DhcpInfo dhcpInfo) {
        String str = intToIp(dhcpInfo.ipAddress);
        if (dhcpInfo.ipAddress == 0) {
            str = getIpAddressFallback();
        }
        return str;
    }

    /**
     * Only 0 is "OFF"; any other setting value, negatives included, reads "ON".
     */
    public String onOffText(int state) {
        if (state == 0) {
            return "OFF";
        }
        return "ON";
    }

    /**
     * Null, empty and exactly "0" results from DeviceUtil all collapse to "EMPTY".
     */
    public final String getDeviceId() {
        String str = DeviceUtil.readDeviceId(this.context);
        if (str == null || str.length() <= 0 || str.equals("0")) {
            str = "EMPTY";
        }
        return str;
    }

    /**
     * Returns {free, total} as human-readable sizes from Formatter.formatFileSize. Returns null
     * when the path is null, reports zero free bytes, or throws; callers map null to "EMPTY".
     */
    public final String[] getStorageSizes(String path) {
        if (path != null) {

            String[] sizes;
            try {
                long totalSize = this.storage.getTotalBytes(path);
                long freeSize = this.storage.getFreeBytes(path);
                if (freeSize == 0) {
                    return null;
                }

                sizes = new String[2];
                sizes[0] = Formatter.formatFileSize(this.context, freeSize);
                sizes[1] = Formatter.formatFileSize(this.context, totalSize);
                return sizes;
            } catch (Exception e) {
                Logger.error("SystemInfo", StringConcat.concat("Cannot access path: ", path, ":").append(e.getLocalizedMessage()).toString());
            }
        }

        return null;
    }

    public final String getIpAddressFallback() {
        String str = "";
        try {
            Enumeration<NetworkInterface> localEnumeration = NetworkInterface.getNetworkInterfaces();
            Vector<String> ips = new Vector<>();
            Vector<String> interfaceNames = new Vector<>();

            while (localEnumeration.hasMoreElements()) {
                NetworkInterface localNetworkInterface = localEnumeration.nextElement();
                String localObject = localNetworkInterface.getDisplayName();
                Enumeration localEnumeration2 = localNetworkInterface.getInetAddresses();
                while (localEnumeration2.hasMoreElements()) {
                    str = localEnumeration2.nextElement().toString().substring(1);
                    if (!str.equals("127.0.0.1")) {
                        return str;
                    }
                }
            }

            return str;
        } catch (SocketException localSocketException) {
            localSocketException.printStackTrace();
        }
        return str;
    }

    /**
     * Synchronized so concurrent callers do not interleave scan requests and result reads.
     * startScan only requests a scan, and getScanResults returns the most recent results already
     * held, so the list can predate this call. Returns null for disabled Wi-Fi, a denied
     * permission or no results; it never returns an empty list.
     */
    public final synchronized List<ScanResult> scanWifi() {
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        wifiManager.startScan();

        List<ScanResult> scanResultList = null;
        try {
            scanResultList = wifiManager.getScanResults();
        } catch (SecurityException localSecurityException) {
        }
        if (scanResultList == null) {
            return null;
        }
        if (scanResultList.isEmpty()) {
            return null;
        }

        return scanResultList;
    }

    /**
     * Percentage via calcPercent for the data partition only, unlike getTotalStorage, which also
     * counts the SD card; exceptions from SdCardHelper are not caught here.
     */
    public final int getInternalStorage() {
        long internalTotalBytes;
        long internalFreeBytes;

        String internalPath = Environment.getDataDirectory().getAbsolutePath();
        internalTotalBytes = this.storage.getTotalBytes(internalPath);
        internalFreeBytes = this.storage.getFreeBytes(internalPath);

        return this.storage.calcPercent(internalTotalBytes, internalFreeBytes);
    }

    /**
     * Reads the "wifi_on" system setting with default 0, so a missing setting becomes "OFF" in
     * onOffText.
     */
    public int getWifiOnSetting() {

        return Settings.System.getInt(this.context.getContentResolver(), "wifi_on", 0);
    }

    /**
     * Uses SdCardHelper.getExternalPath, where getExternalStorageText uses getSdCardPath with the
     * context; the "EMPTY" rules are otherwise the same.
     */
    public String getExternalStorage() {
        String externalPath = this.storage.getExternalPath();
        String[] array = getStorageSizes(externalPath);
        if (array == null) {
            return "EMPTY";
        }
        return formatStorageText(array[0], array[1]);
    }

    /**
     * Converts the connection RSSI to 0..99 with rssiToPercent and appends '%': -70 dBm gives
     * "66%", and an RSSI of Integer.MAX_VALUE yields "-1%".
     */
    public String getWifiRssi() {
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            int i = wifiManager.getWifiState();
        }
        return String.valueOf(rssiToPercent(wifiManager.getConnectionInfo().getRssi())) + '%';
    }

    /**
     * Runs getprop and scans its whole output; reading the stream before waitFor keeps the child
     * from blocking on a full pipe. A non-zero exit or no matching key gives null.
     */
    public final String getSoftwareVersion() {
        String retText = "";

        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec("getprop");
            String res = readStream(process.getInputStream());
            if (process.waitFor() != 0) {
                return null;
            }

            String swVersionStr = "ro.sw.version";
            String swBuildDateStr = "ro.sw.build_date";
            String lgeVersionStr = "ro.build.lge.version.release";

            int startPos_sw = -1;
            int startPos_bd = -1;
            int startPos_lge = -1;

            // getprop lines look like "[key]: [value]", so the first '[' after the key's position
            // opens its value: "[ro.sw.version]: [V10]" gives "V10".
            startPos_sw = res.indexOf(swVersionStr);
            startPos_bd = res.indexOf(swBuildDateStr);
            startPos_lge = res.indexOf(lgeVersionStr);

            if ((startPos_sw != -1) || (startPos_bd != -1)) {
                if (startPos_sw != -1) {
                    int startIndex = res.indexOf("[", startPos_sw);
                    String temp = res.substring(startIndex + 1, res.indexOf("]", startIndex));

                    retText = temp;
                }

                // When both keys exist, the build date follows the version after a space; with
                // only the date present, the result keeps a leading space, which the final trim
                // check does not remove.
                if (startPos_bd != -1) {
                    int startIndex = res.indexOf("[", startPos_bd);
                    retText = retText + " " + res.substring(startIndex + 1, res.indexOf("]", startIndex));

                }

            } else if (startPos_lge != -1) {
                // The third key is consulted only when neither of the first two appears in the
                // output.
                int startIndex = res.indexOf("[", startPos_lge);
                retText = res.substring(startIndex + 1, res.indexOf("]", startIndex));
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Blank results become null, including the "" left after an IOException or
        // InterruptedException.
        if (retText.trim().equals("")) {
            return null;
        }

        return retText;
    }

    /**
     * Grades the Wi-Fi percent from getWifiRssi: 80 and above gives "2", 21 to 79 gives "1", and
     * anything else, including -1 for an unknown RSSI, gives "0".
     */
    public final String getBatteryLevelCode() {
        String wifikey = getWifiRssi().replace("%", "");
        int result = Integer.parseInt(wifikey);
        if (result >= 80) {
            return "2";
        }
        if ((result < 80) && (result > 20)) {
            return "1";
        }
        return "0";
    }

    /**
     * Null and empty tags both count as absent, which makes getTailInfo omit record 18.
     */
    public final String getCustomTag() {
        String str = AppConfig.customTag;
        if ((str == null) || (str.equals(""))) {
            return null;
        }
        return AppConfig.customTag;
    }

    public final String intToIp(int i) {
        return (i & 0xFF) + "." + (0xFF & i >> 8) + "." + (0xFF & i >> 16) + "." + (0xFF & i >> 24);
    }

    /**
     * Upper-cased language code only, so "en" becomes "EN"; the country part is dropped.
     */
    public String getLocale() {
        return this.context.getResources().getConfiguration().locale.getLanguage().toUpperCase();
    }

    /**
     * Reflects the global auto-sync switch rather than any single account.
     */
    public final String getSyncState() {
        if (ContentResolver.getMasterSyncAutomatically()) {
            return YES_TEXT;
        }
        return NO_TEXT;

    }

    /**
     * Integer.MAX_VALUE is treated as no reading and mapped to -1; every other value goes onto a
     * 100-level scale, giving 0..99.
     */
    public int rssiToPercent(int rssi) {
        if (rssi == Integer.MAX_VALUE) {
            return -1;
        }
        return signalToLevel(rssi, 100);
    }

    /**
     * NfcManager.getDefaultAdapter returns null on devices without NFC; the resulting exception is
     * caught, so such devices report "OFF".
     */
    public final String getNfcState() {
        try {
            NfcManager nm = (NfcManager) RsupApplication.context.getSystemService(Context.NFC_SERVICE);
            if (nm.getDefaultAdapter().isEnabled()) {
                return ON_TEXT;
            } else {
                return OFF_TEXT;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return OFF_TEXT;
        }
    }

    /**
     * Reads "linkingAppName" from the private "linkingAppInfo" preferences, once for the debug log
     * and once for the result; "" when unset.
     */
    public final String getLinkingAppName() {
        SharedPreferences preferences = RsupApplication.context.getSharedPreferences("linkingAppInfo", Context.MODE_PRIVATE);
        String paramString = preferences.getString("linkingAppName", "");
        Logger.debug("SystemInfo", "appname : " + paramString);
        return preferences.getString("linkingAppName", "");
    }

    /**
     * Looks only at the active network; with no active network the answer is "NO".
     */
    public final String getRoamingState() {
        NetworkInfo networkInfo =
                ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
        if (networkInfo == null) {
            return NO_TEXT;
        }
        if (networkInfo.isRoaming()) {
            return YES_TEXT;
        }
        return NO_TEXT;
    }

    /**
     * Same preference file as getLinkingAppName, key "linkingPackageName", "" when unset.
     */
    public final String getLinkingPackageName() {
        SharedPreferences preferences = RsupApplication.context.getSharedPreferences("linkingAppInfo", Context.MODE_PRIVATE);
        String paramString = preferences.getString("linkingPackageName", "");
        Logger.debug("SystemInfo", "packageName : " + paramString);
        return preferences.getString("linkingPackageName", "");
    }

    /**
     * A missing setting is logged and leaves stat at 0, which reads "NO"; any positive value reads
     * "YES".
     */
    public final String getAirplaneState() {
        int stat = 0;
        try {
            stat = Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (stat > 0) {
            return YES_TEXT;
        } else {
            return NO_TEXT;
        }
    }

    /**
     * Only the value 1 is "ON"; the default 0 covers a missing setting.
     */
    public final String getAutoRotateState() {
        try {
            int stat = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (stat == 1) {
                return ON_TEXT;
            }
            return OFF_TEXT;
        } catch (Exception e) {
            e.printStackTrace();
            return OFF_TEXT;
        }
    }

    /**
     * A missing setting is silently treated as 0, giving unuseText.
     */
    public final String getShowPasswordState() {
        int stat = 0;
        try {
            stat = Settings.System.getInt(this.context.getContentResolver(), "show_password");
        } catch (Settings.SettingNotFoundException e) {
        }
        if (stat > 0) {
            return useText;
        }
        return unuseText;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Static holders for the latest battery broadcast, shared by all SystemInfo instances and null
     * until the receiver first runs; the INDEX_ constants key them in buildBatteryBuffer.
     */
    public static class BatteryInfo2 {
        public static final int INDEX_LEVEL = 0;
        public static final int INDEX_STATUS = 1;
        public static final int INDEX_TECHNOLOGY = 2;
        public static final int INDEX_VOLTAGE = 3;
        public static final int INDEX_TEMPERATURE = 4;
        public static final int INDEX_PLUGGED = 5;
        public static String batteryLevel;
        public static String batteryStatus;

        public static String batteryTechnology;
        public static String batteryVoltage;
        public static String batteryTemperature;
        public static String batteryPlugged;
    }

    /**
     * Registers the receiver first, then listens for service-state changes (mask 1 is
     * LISTEN_SERVICE_STATE). Any failure is swallowed and can leave telephonyManager null;
     * unregisterListeners catches the exception that follows.
     */
    public final void registerBatteryReceiver() {
        try {
            this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.telephonyManager = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
            this.telephonyManager.listen(this.serviceStateListener, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Stream 3 is STREAM_MUSIC; integer division truncates, so 7 of 15 gives 46.
     */
    public final int getMediaVolumePercent() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(3);
        return streamVolume * 100 / audioManager.getStreamMaxVolume(3);

    }

    /**
     * Stops reading once both MemTotal and MemFree lines have been seen, or at end of file.
     * Returns {MemTotal, ActivityManager availMem} in MB. A line that never appears parses as -1
     * and formats as "0 MB".
     */
    public String[] readMemoryInfo() {
        BufferedReader bufferedReader = null;
        String[] strArray;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo"))), 1024);
            String str = null;
            String str3 = null;
            do {
                String str2 = bufferedReader.readLine();
                if (str2 == null) {
                    break;
                }
                Logger.debug(TAG, str2);
                if (str2.startsWith("MemTotal")) {
                    str = str2;
                } else if (str2.startsWith("MemFree")) {
                    str3 = str2;
                }
            } while ((str == null) || (str3 == null));

            long memTotal = parseMemInfoValue(str);
            long mnemFree = parseMemInfoValue(str3);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mInfo);
            long[] localObject = new long[3];
            localObject[0] = memTotal;
            localObject[1] = mnemFree;
            localObject[2] = mInfo.availMem;

            strArray = new String[2];
            strArray[0] = formatMegabytes(localObject[0]);
            strArray[1] = formatMegabytes(localObject[2]);
        } catch (IOException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    Logger.log(4, "SystemInfo", e1.getLocalizedMessage());
                }
            }
            return null;
        } catch (Throwable localThrowable) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.error("SystemInfo", e.getLocalizedMessage());
                }
            }
            throw localThrowable;
        }
        // On the normal path the reader is closed only after the result array is built.
        try {
            bufferedReader.close();
        } catch (IOException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
        }
        return strArray;
    }

    /**
     * Returns all of /proc/meminfo followed by AvailMem, LowMemory and Threshold lines from
     * ActivityManager, each as "Name : \tvalue"; any failure opening or reading the file gives
     * null.
     */
    public final String readMemInfoText() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mInfo);

        StringBuffer buffer = new StringBuffer();
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            try {
                String load = reader.readLine();
                while (load != null) {
                    buffer.append(load + "\n");
                    load = reader.readLine();
                }
            } finally {
                // finally closes the file even when a read fails.
                reader.close();
            }
        } catch (Exception ex) {
            return null;
        }
        buffer.append("\nAvailMem : " + "\t" + mInfo.availMem + " bytes\n");
        buffer.append("LowMemory : " + "\t" + mInfo.lowMemory + "\n");
        buffer.append("Threshold : " + "\t" + mInfo.threshold + " bytes\n");
        return buffer.toString();
    }

    public byte[] getMemInfoBytes() {
        return toUtf16Bytes(buildMemInfoBuffer());
    }

    /**
     * Picks memory lines by case-insensitive substring and writes each as an "index||value//"
     * sub-record keyed by MemoryIndex. The else-if order decides which key a line gets, and
     * SwapCached is excluded so only the plain Cached line lands at index 5. The Threshold line
     * comes from readMemInfoText's ActivityManager part. For example "Buffers:   1024 kB" becomes
     * "4||1024 kB//".
     */
    public StringBuffer buildMemInfoBuffer() {
        String memInfoText = readMemInfoText();
        if (memInfoText == null) {
            return null;
        }
        String[] lines = memInfoText.split("\n");
        StringBuffer result = new StringBuffer();
        String line;
        for (int i = 0; i < lines.length; i++) {
            line = lines[i];
            if (line.toLowerCase().contains("memtotal")) {
                result.append(formatFieldAlt(MemoryIndex.MEM_TOTAL_INDEX, splitField(line, ":", 2, 1).trim()));

            } else if (line.toLowerCase().contains("memfree")) {
                result.append(formatFieldAlt(MemoryIndex.MEM_FREE_INDEX, splitField(line, ":", 2, 1).trim()));

            } else if (line.toLowerCase().contains("threshold")) {
                result.append(formatFieldAlt(MemoryIndex.THRESHOLD_INDEX, splitField(line, ":", 2, 1).trim()));

            } else if (line.toLowerCase().contains("buffers")) {
                result.append(formatFieldAlt(MemoryIndex.BUFFERS_INDEX, splitField(line, ":", 2, 1).trim()));

            } else if (line.toLowerCase().contains("cached")) {
                if (!line.toLowerCase().contains("swapcached")) {

                    result.append(formatFieldAlt(MemoryIndex.CACHED_INDEX, splitField(line, ":", 2, 1).trim()));

                }
            }
        }

        return result;
    }

    /**
     * Maps RSSI linearly from RSSI_MIN..RSSI_GOOD onto 0..numLevels-1 and rounds: -70 with 100
     * levels gives round(30 / (45/99)) = 66. Fewer than 2 levels always gives 0.
     */
    public int signalToLevel(int rssi, int numLevels) {
        if ((rssi <= RSSI_MIN) || (numLevels < 2)) {
            return 0;
        }
        if (rssi >= RSSI_GOOD) {
            return numLevels - 1;
        }
        return (int) Math.round((rssi - RSSI_MIN) / ((double) (RSSI_GOOD - RSSI_MIN) / (numLevels - 1)));
    }

    /**
     * Computes used = MemTotal from /proc/meminfo minus ActivityManager availMem, as a percentage
     * of MemTotal truncated toward zero. 4 GiB total with 1 GiB available gives 75, and an
     * IOException gives 0.
     */
    public int getMemoryUsagePercent() {
        BufferedReader bufferedReader = null;
        int percent;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo"))), 1024);
            double memTotal = 0.0;
            String str2;
            while (true) {
                str2 = bufferedReader.readLine();
                if (str2 == null) {
                    break;
                }
                Logger.debug(TAG, str2);
                if (str2.startsWith("MemTotal")) {
                    memTotal = parseMemInfoValue(str2);
                    break;
                }
            }

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mInfo);

            double free = mInfo.availMem;
            double total = memTotal;
            percent = (int) ((total - free) / total * 100.0);
        } catch (IOException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    Logger.log(4, "SystemInfo", e1.getLocalizedMessage());
                }
            }
            return 0;
        } catch (Throwable localThrowable) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.error("SystemInfo", e.getLocalizedMessage());
                }
            }
            throw localThrowable;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
        }
        return percent;
    }

    /**
     * Integer division by 1048576 (one MiB) truncates: 1610612736 bytes gives "1536 MB", and
     * anything below one MiB, including -1, gives "0 MB".
     */
    public String formatMegabytes(long size) {
        return String.valueOf(size / 1048576L) + " MB";
    }

    /**
     * Refreshes memInfo as a side effect that getMemoryLevelCode relies on; the text reads
     * "<available> MB(AVAILABLE) / <total> MB(TOTAL)".
     */
    public String getMemorySummary() {
        this.memInfo = readMemoryInfo();
        String text = StringConcat.appendBoth(new StringBuilder().append(this.memInfo[1]).append("(AVAILABLE) / "), this.memInfo[0], "(TOTAL)");
        return text;
    }

    /**
     * Any state other than SIM_STATE_ABSENT counts as present, including unknown, locked and
     * not-ready states.
     */
    public boolean hasSim() {
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Grades available memory against total in tenths, using the numbers DeviceUtil.extractNumber
     * pulls from memInfo. At least 8/10 available gives "2", more than 2/10 gives "1", otherwise
     * "0". With 3000 total and 1000 available the tenth is 300, and 1000 lies between 600 and
     * 2400, so the result is "1".
     */
    public String getMemoryLevelCode() {
        int total = Integer.parseInt(DeviceUtil.extractNumber(memInfo[0].trim()));
        int free = Integer.parseInt(DeviceUtil.extractNumber(memInfo[1].trim()));
        int reference = total / 10;
        if (reference * 8 <= free) {
            return "2";
        }
        if (reference * 8 > free && reference * 2 < free) {
            return "1";
        }
        return "0";
    }

    /**
     * Does its work only on the first call with a context. An exception, for example from a null
     * telephonyManager, is logged and leaves unregistered false.
     */
    public void unregisterListeners() {
        try {
            if ((this.context != null) && (!this.unregistered)) {
                this.context.unregisterReceiver(this.batteryReceiver);
                this.telephonyManager.listen(this.serviceStateListener, PhoneStateListener.LISTEN_NONE);
                this.unregistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports "EMPTY" without a SIM and a fixed "0%" whenever one is present; getSimLevelCode
     * turns "0%" into "0".
     */
    public String getSimLevel() {
        if (!hasSim()) {
            return "EMPTY";
        }
        return "0%";
    }

    /**
     * Parses lines like "MemTotal:  3882124 kB" into bytes: the text after the colon is split at
     * its last space into number and unit, so kB gives 3882124 * 1024 = 3975294976. Returns -1 for
     * null, a missing colon, a missing space or a non-numeric number; an unknown unit returns the
     * number unscaled.
     */
    public long parseMemInfoValue(String line) {
        if (line == null) {
            return -1L;
        }
        int memIndex = line.indexOf(':');
        if (memIndex == -1) {
            Logger.error("SystemInfo", "Unexpected mem format: " + line);
            return -1;
        }
        String result = line.substring(memIndex + 1).trim();
        int unitIndex = result.lastIndexOf(' ');
        if (unitIndex == -1) {
            Logger.error("SystemInfo", "Unexpected mem value format: " + result);
            return -1L;
        }
        String unitStr = result.substring(unitIndex + 1);
        long value;
        try {
            value = Long.parseLong(result.substring(0, unitIndex).trim());
        } catch (Exception e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
            return -1L;
        }

        if ("kb".equalsIgnoreCase(unitStr)) {
            return value * 1024L;
        } else if ("mb".equalsIgnoreCase(unitStr)) {
            return value * 1024L * 1024L;
        } else if ("gb".equalsIgnoreCase(unitStr)) {
            return value * 1024L * 1024L * 1024L;
        } else {
            Logger.debug(TAG, "Unexpected mem unit format: " + result);
            return value;
        }
    }

    /**
     * "EMPTY" skips parsing and yields "0"; percentages of 80 and up give "2", 21 to 79 give "1".
     */
    public final String getSimLevelCode() {
        String percent = getSimLevel();
        if (!percent.equals("EMPTY")) {
            String simKey = percent.replace("%", "");
            int result = Integer.parseInt(simKey);
            if (result >= 80) {
                return "2";
            }
            if ((result < 80) && (result > 20)) {
                return "1";
            }
        }
        return "0";
    }

    public final String getBlank() {
        return "";
    }

    /**
     * Logs the model at debug level; the info builders call it for that log and then read
     * Build.MODEL themselves.
     */
    public String getDeviceModel() {
        String paramString = Build.MODEL;
        Logger.debug(TAG, "Build.MODEL : " + paramString);
        return paramString;
    }

    /**
     * Appends a fixed engine label after DeviceUtil's app version, separated by three spaces.
     */
    public String getEngineVersion() {
        return DeviceUtil.getAppVersion() + "   Engine C (Build 11)";
    }

    /**
     * Null and empty network operator names become "EMPTY".
     */
    public String getNetworkOperatorName() {
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getNetworkOperatorName() == null || manager.getNetworkOperatorName().equals("")) {
            return "EMPTY";
        }
        return manager.getNetworkOperatorName();
    }

    /**
     * Numeric airplane setting used by buildSettingsPayload; 0 also when the setting is missing.
     */
    public int getAirplaneMode() {
        return Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0);
    }

    public String getOsName() {
        return "android";
    }

    public final String getEmpty() {
        return "EMPTY";
    }

    /**
     * Value of the JVM "os.version" property, sent as record 5 by buildFullInfoBytes.
     */
    public String getOsVersionProperty() {
        return System.getProperty("os.version");
    }

    /**
     * Joins scanned SSIDs of two or more characters, each followed by "//", as in
     * "HomeNet//Lab//". Empty and one-character names are dropped, and "EMPTY" is returned when
     * nothing remains.
     */
    public final String getWifiSsidList() {
        List<ScanResult> list = scanWifi();
        if ((list == null) || (list.isEmpty())) {
            return EMPTY_TEXT;
        }
        StringBuffer buffer = new StringBuffer();

        Iterator<ScanResult> localIterator = list.iterator();
        while (localIterator.hasNext()) {
            ScanResult localScanResult = (ScanResult) localIterator.next();
            if (localScanResult.SSID.length() > 1) {
                buffer.append(localScanResult.SSID + "//");
            }

        }
        if (buffer.length() == 0) {
            return EMPTY_TEXT;
        }

        Logger.debug("SystemInfo", "Wifi List :" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Prefers the SIM's operator name and falls back to the name from the last ServiceState when
     * it is null, blank or "EMPTY".
     */
    public String getCarrierName() {
        String str = getSimOperator();
        if ((str == null) || (str.trim().equals("")) || (str.equals("EMPTY"))) {
            str = getServiceOperatorName();
        }
        return str;
    }

    public byte[] getWifiInfoBytes() {
        return toUtf16Bytes(buildWifiInfo());
    }

    /**
     * Encodes as UTF-16LE into an array two zero bytes longer, so the result ends in a UTF-16 NUL;
     * a 5-character text gives 12 bytes.
     */
    public final byte[] toUtf16Bytes(StringBuffer result) {
        byte[] resultInBytes = null;
        try {
            resultInBytes = result.toString().getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        byte[] temp = new byte[resultInBytes.length + 2];
        System.arraycopy(resultInBytes, 0, temp, 0, resultInBytes.length);

        return temp;
    }

    /**
     * Writes sub-records 0 to 10 keyed by WifiIndex: BSSID, MAC, link speed, scanned signal, DHCP
     * server, gateway, IP, netmask, both DNS servers and lease. With Wi-Fi off the result is just
     * "EMPTY".
     */
    public StringBuffer buildWifiInfo() {
        WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        StringBuffer buff = new StringBuffer();
        try {
            if (!wifi.isWifiEnabled()) {
                buff = buff.append(EMPTY_TEXT);
                return buff;
            }

            WifiInfo wifiInfo = wifi.getConnectionInfo();
            DhcpInfo dhcpInfo = wifi.getDhcpInfo();

            buff.append(formatFieldAlt(WifiIndex.BSSID_INDEX, wifiInfo.getBSSID()));
            buff.append(formatFieldAlt(WifiIndex.MAC_INDEX, wifiInfo.getMacAddress()));
            buff.append(formatFieldAlt(WifiIndex.LINK_SPEED_INDEX, String.valueOf(wifiInfo.getLinkSpeed())));

            String signal = "Unknown";

            // getSSID may wrap the name in double quotes, so both the bare and the quoted forms
            // are compared. The signal kept is the matching scan result's raw dBm level, or
            // "Unknown" when none matches.
            List<ScanResult> list = scanWifi();
            for (ScanResult scanResult : list) {
                if (wifiInfo.getSSID().equals(scanResult.SSID) || wifiInfo.getSSID().equals("\"" + scanResult.SSID + "\"")) {
                    signal = String.valueOf(scanResult.level);
                    break;
                }
            }

            buff = buff.append(formatFieldAlt(WifiIndex.RSSI_INDEX, signal));
            // DhcpInfo fields are little-endian ints and go through intToIp.
            buff = buff.append(formatFieldAlt(WifiIndex.SERVER_INDEX, intToIp(dhcpInfo.serverAddress)));
            buff = buff.append(formatFieldAlt(WifiIndex.GATEWAY_INDEX, intToIp(dhcpInfo.gateway)));
            buff = buff.append(formatFieldAlt(WifiIndex.IP_INDEX, intToIp(dhcpInfo.ipAddress)));
            buff = buff.append(formatFieldAlt(WifiIndex.NETMASK_INDEX, intToIp(dhcpInfo.netmask)));
            buff = buff.append(formatFieldAlt(WifiIndex.DNS1_INDEX, intToIp(dhcpInfo.dns1)));
            buff = buff.append(formatFieldAlt(WifiIndex.DNS2_INDEX, intToIp(dhcpInfo.dns2)));
            return buff.append(formatFieldAlt(WifiIndex.LEASE_INDEX, String.valueOf(dhcpInfo.leaseDuration)));
        } catch (NullPointerException nullpointerexception) {
            return buff.append(EMPTY_TEXT);
        }
    }

    /**
     * Numeric show-password setting, 0 when missing.
     */
    public int getShowPasswordSetting() {
        return Settings.System.getInt(this.context.getContentResolver(), "show_password", 0);
    }

    /**
     * Builds records 0 to 16, with no 13, as "key&/value&/" joined by "&&". It inserts the
     * optional root record 2, appends the optional tag record 18, and encodes as UTF-16LE with a
     * two-byte NUL tail. Records 9, 10 and 11 hold a value and a grade separated by "&/", with no
     * closing "&/".
     */
    public final byte[] buildFullInfoBytes() {

        try {
            String carrierName = getCarrierName();
            String rootInfo = getRootPrefix();
            getDeviceModel();
            String deviceModel = Build.MODEL;
            String osVersion = getOsVersion();
            String osVersionProperty = getOsVersionProperty();
            String lastBatteryLevel = getLastBatteryLevel();
            String externalStorage = getExternalStorage();
            String externalStorageText = getExternalStorageText();
            String simLevel = getSimLevel();
            String simLevelCode = getSimLevelCode();
            String wifiRssi = getWifiRssi();
            String batteryLevelCode = getBatteryLevelCode();
            // Must precede getMemoryLevelCode, which reads the memInfo this call stores.
            String memorySummary = getMemorySummary();
            String memoryLevelCode = getMemoryLevelCode();
            String simSerial = getSimSerial();
            String buildDisplay = getBuildDisplay();


            // rootInfo ends with "&&" itself, so the text flows straight into "3&/"; when it is ""
            // record 1 is followed directly by record 3.
            String paramString = "0&/EMPTY&/&&1&/" + carrierName + "" +
                    "&/&&" + rootInfo + "3&/" + deviceModel + "&/&&4&/" + osVersion + "" +
                    "&/&&5&/" + osVersionProperty + "&/&&6&/" + lastBatteryLevel + "&/&&7&/" +
                    externalStorage + "&/&&8&/" + externalStorageText + "&/&&9&/" +
                    simLevel + "&/" + simLevelCode + "&&10&/" + wifiRssi + "&/" + batteryLevelCode + "" +
                    "&&11&/" + memorySummary + "&/" + memoryLevelCode + "&&12&/" + simSerial + "" +
                    "&/&&14&/" + buildDisplay + "&/&&15&/EMPTY&/&&16&/" + getDeviceId() + "&/";

            String tail_lg = getTailInfo();
            paramString = paramString + tail_lg;
            byte[] arrayOfByte = paramString.getBytes("UTF-16LE");
            byte[] footerInfo = new byte[2 + arrayOfByte.length];
            int n = 0;
            System.arraycopy(arrayOfByte, n, footerInfo, n, arrayOfByte.length);

            return footerInfo;
        } catch (UnsupportedEncodingException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Parses the SDK level from the string constant. Levels above 16 (Jelly Bean) use getRealSize,
     * 14 to 16 use the raw-size methods via reflection, and older levels use DisplayMetrics.
     * Results read like "720(W)x1280(H)".
     */
    public final String getDisplaySize() {
        int versionNum = Integer.parseInt(Build.VERSION.SDK);
        if (versionNum > Build.VERSION_CODES.JELLY_BEAN) {
            return getRealSizeText();
        }

        if (versionNum >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getRawSizeText();
        }

        return getDisplayMetricsText();
    }

    /**
     * Assembles the main report: records keyed by the *_CODE numbers, then the Wi-Fi list (101),
     * Wi-Fi details (102), memory lines (100), battery lines (103) and device id (16) through
     * formatField. Everything is joined by "&&" and encoded as UTF-16LE with a two-byte NUL tail.
     */
    public final byte[] buildInfoBytes() {
        try {
            getDeviceModel();
            String deviceModel = Build.MODEL;
            String osVersion = getOsVersion();
            String carrierName = getCarrierName();
            String dataRoamingState = getDataRoamingState();
            String simLevel = getSimLevel();
            String simLevelCode = getSimLevelCode();
            String ssid = getSsid();
            String wifiRssi = getWifiRssi();
            String batteryLevelCode = getBatteryLevelCode();
            String airplaneState = getAirplaneState();
            String bluetoothState = getBluetoothOn() == 0 ? OFF_TEXT : ON_TEXT;
            String lastBatteryLevel = getLastBatteryLevel();
            String externalStorage = getExternalStorage();
            String internalStorage = String.valueOf(getInternalStorage());
            String memorySummary = getMemorySummary();
            String memoryLevelCode = getMemoryLevelCode();
            String memoryUsagePercent = String.valueOf(getMemoryUsagePercent());
            String externalStorageText = getExternalStorageText();
            String totalStorage = String.valueOf(getTotalStorage());
            String locale = getLocale();
            String displaySize = getDisplaySize();
            String showPasswordState = getShowPasswordState();
            String syncState = getSyncState();
            String ringerModeText = getRingerModeText();
            String ringerVolume = String.valueOf(getRingerVolumePercent());
            String mediaVolume = String.valueOf(getMediaVolumePercent());
            String engineVersion = getEngineVersion();
            String autoRotateState = getAutoRotateState();
            String nfcState = getNfcState();
            String locale2 = DeviceUtil.getDeviceLocale();
            String linkingAppName = getLinkingAppName();
            String linkingPackageName = getLinkingPackageName();

            // Records 7, 8 and 11 carry extra values after "&/": internal storage percent, total
            // storage percent, and the memory grade plus usage percent. Record 21 holds the
            // Bluetooth on/off text, and record 41 is the linking app name directly followed by
            // its package name, with no separator.
            String result = "3&/" + deviceModel + "&/&&4&/" + osVersion + "&/&&0&/EMPTY&/&&1&/" +
                    carrierName + "&/&&29&/" + dataRoamingState
                    + "&/&&9&/" + simLevel + "&/" + simLevelCode + "&&36&/" + ssid
                    + "&/&&10&/" + wifiRssi + "&/" + batteryLevelCode
                    + "&&19&/" + airplaneState + "&/&&21&/" + bluetoothState
                    + "&/&&6&/" + lastBatteryLevel + "&/&&7&/" + externalStorage + "&/&/" + internalStorage + "" +
                    "&&11&/" + memorySummary + "&/" + memoryLevelCode + "&/" + memoryUsagePercent +
                    "&&8&/" + externalStorageText + "&/&/" + totalStorage + "&&22&/" + locale
                    + "&/&&23&/EMPTY&/&&13&/" + displaySize
                    + "&/&&28&/" + showPasswordState + "&/&&25&/" + syncState + "&/&&26&/" + ringerModeText
                    + "&/&&32&/" + ringerVolume
                    + "&/&&33&/" + mediaVolume + "&/&&37&/" + engineVersion + "&/&&38&/"
                    + autoRotateState + "&/&&39&/" + nfcState + "&/&&40&/" + locale2 + "&/&&41&/" + linkingAppName + linkingPackageName;
            // Each appended block is wrapped as "key&/block&/", and the blocks themselves use the
            // "index||value//" sub-record form.
            String info = result
                    + SystemInfo.FIELD_SEPARATOR
                    + formatField(101, getWifiSsidList())
                    + SystemInfo.FIELD_SEPARATOR
                    + formatField(102, buildWifiInfo().toString())
                    + SystemInfo.FIELD_SEPARATOR
                    + formatField(100, buildMemInfoBuffer().toString())
                    + SystemInfo.FIELD_SEPARATOR
                    + formatField(103, buildBatteryBuffer().toString())
                    + SystemInfo.FIELD_SEPARATOR
                    + formatField(16, getDeviceId());

            byte[] resultInBytes = info.getBytes("UTF-16LE");
            byte[] temp = new byte[resultInBytes.length + 2];
            System.arraycopy(resultInBytes, 0, temp, 0, resultInBytes.length);

            return temp;
        } catch (UnsupportedEncodingException e) {
            Logger.error("SystemInfo", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Builds "width(W)x" from the default display's metrics and hands it, with the height and
     * "(H)", to DimensionFormatter.
     */
    public final String getDisplayMetricsText() {
        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return new String(DimensionFormatter.format(
                new StringBuilder("").append(metrics.widthPixels).append("(W)x"),
                metrics.heightPixels, "(H)"));
    }

    /**
     * Same framing as buildPayloadWithHeader, but the leading byte comes from
     * ByteUtils.intToBytes(0) and the payload is the full info text; a 200-byte payload gives 205
     * bytes.
     */
    public byte[] buildInfoPacket() {

        byte[] infoBytes = buildInfoBytes();

        byte header[] = new byte[1 + 4 + infoBytes.length];
        byte reserved_info[] = {ByteUtils.intToBytes(0)[0]};
        int pos = 0;

        System.arraycopy(reserved_info, 0, header, pos, reserved_info.length);
        pos += reserved_info.length;

        // Message length
        System.arraycopy(ByteUtils.intToBytes(infoBytes.length), 0, header, pos, 4);
        pos += 4;

        System.arraycopy(infoBytes, 0, header, pos, infoBytes.length);
        return header;
    }

    /**
     * getRawHeight is reached by reflection because it is not part of the public Display API; any
     * failure is logged and gives 0.
     */
    public final int getRawHeight() {
        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        Display mDisplay = wm.getDefaultDisplay();
        int rawHeight = 0;

        try {
            Method mGetRawH = Display.class.getMethod("getRawHeight");
            rawHeight = ((Integer) mGetRawH.invoke(mDisplay)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawHeight;
    }

    /**
     * Encodes the battery sub-records from buildBatteryBuffer with toUtf16Bytes.
     */
    public byte[] getWifiBytes() {
        return toUtf16Bytes(buildBatteryBuffer());
    }

    /**
     * getRealSize reports the full display including system decoration and needs API 17, which
     * getDisplayHeight checks before calling.
     */
    public int getRealHeight() {
        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int rawHeight = realSize.y;

        return rawHeight;
    }

    /**
     * Writes the battery sub-records in the order level, plugged, status, technology, temperature,
     * voltage, so text order differs from index order. Null fields, as before the first broadcast,
     * become "EMPTY".
     */
    public StringBuffer buildBatteryBuffer() {
        StringBuffer buff = new StringBuffer();
        buff = buff.append(formatFieldAlt(BatteryInfo2.INDEX_LEVEL, BatteryInfo2.batteryLevel));
        buff = buff.append(formatFieldAlt(BatteryInfo2.INDEX_PLUGGED, BatteryInfo2.batteryPlugged));
        buff = buff.append(formatFieldAlt(BatteryInfo2.INDEX_STATUS, BatteryInfo2.batteryStatus));
        buff = buff.append(formatFieldAlt(BatteryInfo2.INDEX_TECHNOLOGY, BatteryInfo2.batteryTechnology));
        buff = buff.append(formatFieldAlt(BatteryInfo2.INDEX_TEMPERATURE, BatteryInfo2.batteryTemperature));
        buff = buff.append(formatFieldAlt(BatteryInfo2.INDEX_VOLTAGE, BatteryInfo2.batteryVoltage));

        return buff;
    }

    /**
     * Both methods are looked up before either is invoked, so a missing one leaves "" rather than
     * half a size.
     */
    public final String getRawSizeText() {
        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        Display mDisplay = wm.getDefaultDisplay();
        String rawSizeStr = "";

        try {
            Method mGetRawW = Display.class.getMethod("getRawWidth");
            Method mGetRawH = Display.class.getMethod("getRawHeight");

            int rawHeight = ((Integer) mGetRawH.invoke(mDisplay)).intValue();
            int rawWidth = ((Integer) mGetRawW.invoke(mDisplay)).intValue();

            rawSizeStr = rawWidth + "(W)" + "x" + rawHeight + "(H)";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String(rawSizeStr);
    }

    /**
     * Static value set by the receiver; "" before the first battery broadcast.
     */
    public String getLastBatteryLevel() {
        return batteryPercentText;
    }

    /**
     * The text lists the x extent first, then the y extent, so 1080 by 2340 gives
     * "1080(W)x2340(H)".
     */
    public String getRealSizeText() {
        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int height = realSize.x;
        int width = realSize.y;

        return new String(height + "(W)x" + width + "(H)");
    }

    /**
     * Reads the "bluetooth_on" system setting, 0 when missing.
     */
    public int getBluetoothOn() {

        return Settings.System.getInt(context.getContentResolver(),
                "bluetooth_on", 0);
    }

    /**
     * Reflection as in getRawHeight, giving 0 on any failure.
     */
    public final int getRawWidth() {
        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        Display mDisplay = wm.getDefaultDisplay();
        int rawWidth = 0;

        try {
            Method mGetRawW = Display.class.getMethod("getRawWidth");
            int localInt = ((Integer) mGetRawW.invoke(mDisplay)).intValue();
            rawWidth = localInt;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rawWidth;
    }

    public String getBuildDisplay() {
        return Build.DISPLAY;
    }

    /**
     * Full real width; needs API 17 or later.
     */
    public int getRealWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        return realSize.x;
    }

    /**
     * "EMPTY" when Wi-Fi is off or there is no connection info. Otherwise the SSID exactly as
     * WifiInfo returns it, which may include surrounding quotes.
     */
    public final String getSsid() {
        WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        StringBuffer buff = new StringBuffer();
        if (!wifi.isWifiEnabled()) {
            return buff.append(EMPTY_TEXT).toString();
        }

        WifiInfo wifiInfo = wifi.getConnectionInfo();
        if (wifiInfo == null) {
            return EMPTY_TEXT;
        }

        String ssid = wifiInfo.getSSID();
        return ssid;
    }

    /**
     * Maps the three AudioManager ringer modes to text; any other value stays "Unknown".
     */
    public final String getRingerModeText() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = manager.getRingerMode();

        String result = "Unknown";
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                result = "Silent mode";
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                result = "Vibrate mode";
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                result = "Normal mode";
                break;
        }
        return result;
    }

    /**
     * Ring stream volume as a truncated percentage, so 5 of 7 gives 71.
     */
    public final int getRingerVolumePercent() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = manager.getStreamVolume(AudioManager.STREAM_RING);
        int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_RING);

        return (int) ((currentVolume * 100) / maxVolume);
    }

    /**
     * Reads data roaming from Settings.Secure; a missing setting is logged and reads as unuseText.
     */
    public final String getDataRoamingState() {
        int stat = 0;
        try {
            stat = android.provider.Settings.Secure.getInt(this.context.getContentResolver(), "data_roaming");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (stat > 0) {
            return useText;
        }
        return unuseText;
    }

    /**
     * Turns RootChecker.checkSuPaths into "YES" or "NO".
     */
    public String getRootedText() {
        boolean isRooted = RootChecker.checkSuPaths();
        if (isRooted) {
            return "YES";
        }
        return "NO";
    }

    /**
     * Sub-record indices used by buildMemInfoBuffer.
     */
    public static class MemoryIndex {
        public static final int MEM_TOTAL_INDEX = 0;
        public static final int MEM_FREE_INDEX = 1;
        public static final int THRESHOLD_INDEX = 3;
        public static final int BUFFERS_INDEX = 4;
        public static final int CACHED_INDEX = 5;
    }

    /**
     * Sub-record indices 0..10 for buildWifiInfo, written in this order.
     */
    public static class WifiIndex {
        public static final int BSSID_INDEX = 0;
        public static final int MAC_INDEX = 1;
        public static final int LINK_SPEED_INDEX = 2;
        public static final int RSSI_INDEX = 3;
        public static final int SERVER_INDEX = 4;
        public static final int GATEWAY_INDEX = 5;
        public static final int IP_INDEX = 6;
        public static final int NETMASK_INDEX = 7;
        public static final int DNS1_INDEX = 8;
        public static final int DNS2_INDEX = 9;
        public static final int LEASE_INDEX = 10;
    }

    /**
     * Same SDK tiers as getDisplaySize; the context argument is used only on the oldest tier.
     */
    public int getDisplayHeight(Context context) {
        int val = Integer.parseInt(Build.VERSION.SDK);
        if (val > Build.VERSION_CODES.JELLY_BEAN) {
            return getRealHeight();
        } else if (val >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getRawHeight();
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            return height;
        }
    }

    /**
     * Rooted ("YES") gives "0", and anything else gives "1".
     */
    public final String getRootedCode() {
        String str = getRootedText();
        if (str.equals("YES")) {
            return "0";
        }
        return "1";
    }

    /**
     * Computes once and caches in screenSize; Lollipop and newer use DisplayHelper's real size,
     * older versions its plain size.
     */
    public final Point getScreenSize(Context context) {
        if (this.screenSize == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return this.screenSize = DisplayHelper.getRealSizePoint(context);
            } else {
                return this.screenSize = DisplayHelper.getSizePoint(context);
            }
        } else {
            return this.screenSize;
        }
    }

    /**
     * Record 2 with the rooted text and code, such as "2&/NO&/1&&", written only when
     * AppConfig.showRootInfo is set.
     */
    public final String getRootPrefix() {
        if (AppConfig.showRootInfo) {
            return "2&/" + getRootedText() + "&/" + getRootedCode() + "&&";
        } else {
            return "";
        }
    }
}

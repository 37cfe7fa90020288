/*
 * Turns JSON arrays of diagnosis records into lists of small row objects with one to sixteen
 * fields, and maps a few status codes to display text. Each JSON-reading method walks the array in
 * order, reads a fixed set of keys from every element and builds one row per element, sometimes
 * adding columns from localized strings looked up through the passed Context. Two methods build
 * rows from a ReportItem instead of JSON. Every JSON method wraps its loop in a catch that hands
 * any failure to sneakyThrow, so a JSONException or NumberFormatException escapes unchanged and no
 * partial list is returned. The nested value classes are mutable holders whose equality, hashing,
 * copy and text forms cover every field, and whose static mask-based copy overloads take chosen
 * fields from an existing row.
 */
package com.raltetix.rs.activity.diagnosis;

import android.content.Context;

import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ReportItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Logger2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declares no instance fields, and every method shown is static, so callers invoke the parsers on
 * the class itself and no call depends on state left by an earlier one.
 */
public final class DiagnosisDataParser {

    /**
     * Created once when the class is initialised; because the class holds no instance state, this
     * object carries nothing the static methods read or change.
     */
    @NonNull
    public static final DiagnosisDataParser INSTANCE = new DiagnosisDataParser();

    @NonNull
    public static List<WifiUsageTabValue> parseWifiUsage(@NonNull JSONArray array) {
        // The whole body sits in one try so that any failure, checked or not, leaves through
        // sneakyThrow as the original exception; an empty array skips the loop and returns an
        // empty list.
        try {
            // Throws before any element is read when array is null, and the message names the
            // parameter "array".
            Intrinsics.checkNotNullParameter(array, "array");
            List<WifiUsageTabValue> dataList = new ArrayList<>();
            // Read once before the loop; elements are visited in array order, so row i of the
            // result always comes from element i.
            int count = array.length();
            for (int i = 0; i < count; i++) {
                // getJSONObject throws when element i is not a JSON object, for example a bare
                // string or number, and that aborts the whole parse rather than skipping the
                // element.
                JSONObject data = array.getJSONObject(i);
                // Starts as false so that a record without the isDisConnected key counts as
                // connected; the key is the only optional one in this method.
                boolean isDisConnected = false;
                if (data.has("isDisConnected")) {
                    String isDisConnectedString = data.getString("isDisConnected");
                    // Only the exact text "1" sets the flag: "0", "true", " 1" and an absent key
                    // all leave it false, because areEqual compares the two strings with equals.
                    isDisConnected = Intrinsics.areEqual(isDisConnectedString, "1");
                }
                // Each getString throws JSONException when its key is absent, so time, rssi,
                // linkSpeed and timeValue are required in every element and the first missing one
                // ends the parse.
                String time = data.getString("time");
                String rssi = data.getString("rssi");
                String linkSpeed = data.getString("linkSpeed");
                String timeValueString = data.getString("timeValue");
                // The text becomes a long here: "120" gives 120L, while "", "12.5" or a number
                // beyond the long range throws NumberFormatException, which the catch below
                // rethrows unchanged.
                long timeValue = Long.parseLong(timeValueString);

                // Uses the five-argument constructor, which null-checks the three strings; the
                // masked constructor with the DefaultConstructorMarker is not involved in parsing.
                WifiUsageTabValue value = new WifiUsageTabValue(time, rssi, linkSpeed, isDisConnected, timeValue);
                dataList.add(value);

            }
            // Reached only after every element parsed; a failure midway leaves the rows already
            // built in a local list that is then dropped.
            return dataList;
        } catch (Throwable thrown) {
            // sneakyThrow throws on every call, so this throw statement never runs; it only lets
            // the compiler see that the method ends on every path.
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FiveTabValue> parseAppCrashes(@NonNull Context context, @NonNull JSONArray array) {
        try {
            // Both parameters are checked before the loop starts, so a null context fails even
            // when the array is empty.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(array, "array");
            List<FiveTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // date and appName are the only keys read from each element; the other three
                // columns come from a fixed literal and two localized strings.
                String date = data.getString("date");
                String appName = data.getString("appName");
                // Looked up again on every pass through the loop, so every row holds the same
                // crash label text for the current locale.
                String appCrash = context.getString(R.string.diagnosis_app_defect_app_crash);
                // Throws if getString produced null; the second argument is only the message text
                // naming the call.
                Intrinsics.checkNotNullExpressionValue(appCrash, "context.getString(R.stri…sis_app_defect_app_crash)");
                // Same lookup pattern for the crash reason; like the label, it does not depend on
                // the element being parsed.
                String appCrashReason = context.getString(R.string.diagnosis_app_defect_app_crash_reson);
                Intrinsics.checkNotNullExpressionValue(appCrashReason, "context.getString(R.stri…p_defect_app_crash_reson)");

                // Column order is date, the fixed text "3rd Party", appName, crash label, crash
                // reason, so any reader of item2 sees that literal in every row.
                FiveTabValue value = new FiveTabValue(date, "3rd Party", appName, appCrash, appCrashReason);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<ThreeTabValue> parseAppUsage(@NonNull JSONArray array) {
        try {
            // Null array fails here, before the list is created.
            Intrinsics.checkNotNullParameter(array, "array");
            List<ThreeTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // The usage duration comes from the key "usage", whereas parseAppUsageRates reads
                // "usageTime"; all three keys read here must be present.
                String icon = data.getString("icon");
                String appName = data.getString("appName");
                String usageTime = data.getString("usage");

                // Columns are icon, app name and usage text, passed on as read with no unit
                // conversion or parsing.
                ThreeTabValue value = new ThreeTabValue(icon, appName, usageTime);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FourTabValue> parseAppUsageRates(@NonNull JSONArray array) {
        try {
            // Same null guard and loop shape as the other JSON parsers; only the keys and row type
            // differ.
            Intrinsics.checkNotNullParameter(array, "array");
            List<FourTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Four required keys; usageTime and usageRate stay text, so any formatting they
                // carry in the JSON reaches the row unchanged.
                String icon = data.getString("icon");
                String appName = data.getString("appName");
                String usageTime = data.getString("usageTime");
                String usageRate = data.getString("usageRate");

                // Row order is icon, app name, usage time, usage rate, matching the order of the
                // reads above.
                FourTabValue value = new FourTabValue(icon, appName, usageTime, usageRate);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<TwoTabValue> parseDateCounts(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String date = data.getString("date");
                // The count stays a string and is never parsed, so a non-numeric value passes
                // through without error.
                String countString = data.getString("count");

                // item1 holds the date and item2 the count text.
                TwoTabValue value = new TwoTabValue(date, countString);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<TwoTabValue> parseAppCaches(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String appName = data.getString("appName");
                // The size comes from the key "cache" and is kept as text, so the second column
                // shows whatever unit the JSON supplied.
                String cacheSize = data.getString("cache");

                // item1 is the app name and item2 the cache size text.
                TwoTabValue value = new TwoTabValue(appName, cacheSize);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<SixTabValue> parseCallLogs(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<SixTabValue> dataList = new ArrayList<>();
            // The full array text goes to Logger2.log before any element is parsed, so it is
            // emitted even when parsing later fails.
            Logger2.log(array.toString());
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // All six keys are required; the first missing one, in the order read here, is the
                // one whose JSONException escapes.
                String time = data.getString("time");
                String duration = data.getString("duration");
                String logType = data.getString("logType");
                String callType = data.getString("callType");
                String callEndType = data.getString("callEndType");
                String touchHistory = data.getString("touchHistory");

                // Column order follows the reads above: time, duration, log type, call type, end
                // type, touch history.
                SixTabValue value = new SixTabValue(time, duration, logType, callType, callEndType, touchHistory);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<TwoTabValue> parseTimeTypes(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Reads time then type; both must be present in every element.
                String time = data.getString("time");
                String type = data.getString("type");

                // TwoTabValue is shared by several parsers in this class, so its two columns carry
                // meaning only through which method built it.
                TwoTabValue value = new TwoTabValue(time, type);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<ThreeTabValue> parseAppPower(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<ThreeTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Unlike parseAppUsage, no icon is read here and the app name comes first.
                String appName = data.getString("appName");
                String time = data.getString("time");
                String power = data.getString("power");

                // Row order is app name, time, power, each kept as the text read from the JSON.
                ThreeTabValue value = new ThreeTabValue(appName, time, power);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FiveGHistoryValue> parseFiveGHistory(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<FiveGHistoryValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String time = data.getString("time");
                String event = data.getString("event");
                // minute is kept as text; nothing here checks that it is numeric.
                String minute = data.getString("minute");

                // Builds FiveGHistoryValue, whose fields have names of their own rather than the
                // itemN names of the generic rows.
                FiveGHistoryValue value = new FiveGHistoryValue(time, event, minute);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Exactly "0" gives the hdm_ok string and any other value, including null, "00" or " 0", gives
     * the hdm_lock string; a null context throws from the getString call.
     */
    public static String toLocalizedStatus(Context context, String statusCode) {
        return Intrinsics.areEqual(statusCode, "0")
                ? context.getString(R.string.hdm_ok)
                : context.getString(R.string.hdm_lock);
    }

    @NonNull
    public static String mapCheckStatus(@NonNull String data) {
        // The guard runs before the switch, because a switch on a null String would throw
        // NullPointerException without naming the parameter.
        Intrinsics.checkNotNullParameter(data, "data");
        // A switch on String compares with equals, so matching is case-sensitive: "check1" falls
        // to the default branch and comes back unchanged.
        switch (data) {
            case "Check1":
            case "Check2":
                // "Check1" and "Check2" both collapse to the single text "Check".
                return "Check";
            case "Fail":
                // "Fail" also becomes "Check", so after this mapping a caller cannot tell it apart
                // from either check code.
                return "Check";
            case "N/A":
                // "N/A" and every unmatched value are returned as given; for example "Pass" stays
                // "Pass".
                return data;
            default:
                return data;
        }
    }

    @NonNull
    public static List<TwoTabValue> parseHardwareStatus(@NonNull ReportItem item, @NonNull Context context) {
        // No try block here: nothing below throws a checked exception, and null inputs fail at
        // these two guards.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        // Always receives exactly five rows, in this fixed order: camera, MMC, USB, Wi-Fi,
        // Bluetooth.
        List<TwoTabValue> list = new ArrayList<>();

        String camera = context.getString(R.string.hdm_camera);
        // Throws if the label lookup produced null; the message only names the call.
        Intrinsics.checkNotNullExpressionValue(camera, "context.getString(R.string.hdm_camera)");
        // The camera status comes from item.model through toLocalizedStatus, so only the text "0"
        // in that field shows the hdm_ok label.
        String cameraStatus = toLocalizedStatus(context, item.model);
        list.add(new TwoTabValue(camera, cameraStatus));

        String mmc = context.getString(R.string.hdm_mmc);
        Intrinsics.checkNotNullExpressionValue(mmc, "context.getString(R.string.hdm_mmc)");
        // The MMC row takes its status from item.version, mapped the same way.
        String mmcStatus = toLocalizedStatus(context, item.version);
        list.add(new TwoTabValue(mmc, mmcStatus));

        String usb = context.getString(R.string.hdm_usb);
        Intrinsics.checkNotNullExpressionValue(usb, "context.getString(R.string.hdm_usb)");
        // The USB row takes its status from item.release.
        String usbStatus = toLocalizedStatus(context, item.release);
        list.add(new TwoTabValue(usb, usbStatus));

        String wifi = context.getString(R.string.hdm_wifi);
        Intrinsics.checkNotNullExpressionValue(wifi, "context.getString(R.string.hdm_wifi)");
        // The Wi-Fi row takes its status from item.build.
        String wifiStatus = toLocalizedStatus(context, item.build);
        list.add(new TwoTabValue(wifi, wifiStatus));

        String bluetooth = context.getString(R.string.hdm_blutooth);
        Intrinsics.checkNotNullExpressionValue(bluetooth, "context.getString(R.string.hdm_blutooth)");
        // The Bluetooth row takes its status from item.brand; as with the other four, any value
        // other than "0", null included, yields the hdm_lock label.
        String bluetoothStatus = toLocalizedStatus(context, item.brand);
        list.add(new TwoTabValue(bluetooth, bluetoothStatus));

        // A new list on every call, so callers may change it without affecting later calls.
        return list;
    }

    @NonNull
    public static List<TwoTabValue> parseAppTimes(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Both appName and time are required, and the row keeps them in that order.
                String appName = data.getString("appName");
                String time = data.getString("time");

                TwoTabValue value = new TwoTabValue(appName, time);
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<TwoTabValue> parseNameSizes(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // The keys here are name and size, whereas parseAppCaches reads appName and cache,
                // though both produce TwoTabValue rows.
                String name = data.getString("name");
                String size = data.getString("size");

                TwoTabValue value = new TwoTabValue(name, size);
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<OneTabValue> parseDates(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<OneTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Only the date key is read; any other keys in the element are ignored.
                String date = data.getString("date");
                // OneTabValue carries a single column, so each result row holds just the date
                // text.
                OneTabValue value = new OneTabValue(date);
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FourTabValue> parseNotificationSeen(@NonNull Context context, @NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            // Checked after context, so when both are null the error names context.
            Intrinsics.checkNotNullParameter(array, "array");
            List<FourTabValue> dataList = new ArrayList<>();
            int count = array.length();

            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);

                String time = data.getString("time");
                String icon = data.getString("icon");
                String appName = data.getString("appName");

                // isSeen is required like the other keys, so an element without it ends the parse
                // rather than counting as unseen.
                String isSeen = data.getString("isSeen");
                // Exactly "1" selects the diagnosis_noti_seen_pass label; "0", "true" or any other
                // text selects the check label; the FourTabValue constructor below still rejects a
                // null result.
                String seenResult = Intrinsics.areEqual(isSeen, "1")
                        ? context.getString(R.string.diagnosis_noti_seen_pass)
                        : context.getString(R.string.diagnosis_noti_seen_check);

                // Columns are time, icon, app name and the seen label.
                FourTabValue value = new FourTabValue(time, icon, appName, seenResult);
                dataList.add(value);
            }

            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FourTabValue> parseBitmapIcons(@NonNull Context context, @NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(array, "array");
            List<FourTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String time = data.getString("time");
                // The icon is read as text from bitmapIconString and stored as is; no decoding
                // happens in this method.
                String bitmapIconString = data.getString("bitmapIconString");
                String type = data.getString("type");
                String appName = data.getString("appName");
                // Column order is time, icon string, type, app name, so the icon sits in item2 as
                // in parseNotificationSeen but the app name moves to item4.
                FourTabValue value = new FourTabValue(time, bitmapIconString, type, appName);
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FiveTabValue> buildFiveTabValues(@NonNull ReportItem item) {
        // No JSON is involved, so there is no try block; the only failures are a null item or a
        // null field rejected by the FiveTabValue constructor.
        Intrinsics.checkNotNullParameter(item, "item");
        List<FiveTabValue> list = new ArrayList<>();
        // Always a single-row list, with columns taken from item.network, item.kernel,
        // item.carrier, item.signal and item.battery in that order.
        list.add(new FiveTabValue(
                item.network,
                item.kernel,
                item.carrier,
                item.signal,
                item.battery
        ));
        return list;
    }

    @NonNull
    public static List<TwoTabValue> parsePairs(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // The keys first and second fill item1 and item2 directly, with no lookup or
                // mapping.
                String first = data.getString("first");
                String second = data.getString("second");
                dataList.add(new TwoTabValue(first, second));
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<ThirdPartyAppTabValue> parseThirdPartyApps(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<ThirdPartyAppTabValue> dataList = new ArrayList<>();
            // Same guard-then-loop shape as the other parsers; the row type here has sixteen
            // fields.
            int count = array.length();

            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Java evaluates the sixteen getString calls left to right, so when several keys
                // are missing the first one in this order is the one reported; every key is
                // required, and the key string cashMemory must match exactly.
                ThirdPartyAppTabValue value = new ThirdPartyAppTabValue(
                        data.getString("appIcon"),
                        data.getString("appName"),
                        data.getString("allowNotification"),
                        data.getString("backgroundDataLimit"),
                        data.getString("cashMemory"),
                        data.getString("timeOfUsage"),
                        data.getString("isWakeLock"),
                        data.getString("isDisableKeyguard"),
                        data.getString("isWriteSetting"),
                        data.getString("isCamera"),
                        data.getString("isModifyAudioSettings"),
                        data.getString("isProcessOutgoingCalls"),
                        data.getString("isChangeConfiguration"),
                        data.getString("isChangeWifiState"),
                        data.getString("isBluetoothAdmin"),
                        data.getString("packageName")
                );
                // Each element yields one row whose fields mirror the JSON keys one for one, all
                // kept as text.
                dataList.add(value);
            }

            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FourTabValue> parsePopupPrivacy(@NonNull Context context, @NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(array, "array");
            List<FourTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String time = data.getString("time");
                String icon = data.getString("icon");
                String appName = data.getString("appName");
                // The event column is not read from JSON; every row gets the same
                // diagnosis_popup_noti_privacy text, fetched again on each pass.
                String event = context.getString(R.string.diagnosis_popup_noti_privacy);
                Intrinsics.checkNotNullExpressionValue(event, "context.getString(R.stri…nosis_popup_noti_privacy)");
                // Columns are time, icon, app name and the fixed event label.
                FourTabValue value = new FourTabValue(time, icon, appName, event);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<TwoTabValue> parseDateTimes(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Date then time, both required.
                String date = data.getString("date");
                String time = data.getString("time");

                // item1 is the date and item2 the time text.
                TwoTabValue value = new TwoTabValue(date, time);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<ThreeTabValue> parseConnectionTimes(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<ThreeTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String time = data.getString("time");
                // apName and connectionTime are kept as text; the row order is time, apName,
                // connectionTime.
                String apName = data.getString("apName");
                String connectionTime = data.getString("connectionTime");
                ThreeTabValue value = new ThreeTabValue(time, apName, connectionTime);
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<TwoTabValue> parsePackageTimes(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<TwoTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                // Package name first, then time; both required.
                String packageName = data.getString("packageName");
                String time = data.getString("time");

                TwoTabValue value = new TwoTabValue(packageName, time);
                dataList.add(value);

            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<ThreeTabValue> parseDateEvents(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            // The string concatenation calls the array's toString, so the whole array text is
            // logged before parsing begins.
            Logger2.log("Json Array : " + array);
            List<ThreeTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String date = data.getString("date");
                String event = data.getString("event");

                // The third column is always the empty string, because the ThreeTabValue
                // constructor rejects null even where a record has only two values.
                ThreeTabValue value = new ThreeTabValue(date, event, "");
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static List<FiveTabValue> parseAppOnOff(@NonNull JSONArray array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            List<FiveTabValue> dataList = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = array.getJSONObject(i);
                String date = data.getString("date");
                String icon = data.getString("icon");
                String appName = data.getString("appName");
                // onOff is kept as read; no mapping to a label happens here, unlike isSeen in
                // parseNotificationSeen.
                String onOff = data.getString("onOff");
                String packageName = data.getString("packageName");
                // Columns are date, icon, app name, on/off text and package name.
                FiveTabValue value = new FiveTabValue(date, icon, appName, onOff, packageName);
                dataList.add(value);
            }
            return dataList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as is; Java infers T as RuntimeException at the call sites, which is why they need no
        // throws clause, and the RuntimeException return type lets them write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }


    /**
     * Mutable row for one history record; the constructor, both copy forms and the setters all
     * refuse null text, and equality and hashing use all three fields.
     */
    public static final class FiveGHistoryValue {
        @NonNull
        public String time;
        @NonNull
        public String event;
        @NonNull
        public String minute;

        /**
         * The parameter named min fills the minute field, and toString prints that field under the
         * label min.
         */
        public FiveGHistoryValue(@NonNull String time, @NonNull String event, @NonNull String min) {
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(event, "event");
            Intrinsics.checkNotNullParameter(min, "min");
            this.time = time;
            this.event = event;
            this.minute = min;
        }

        // === Getters ===

        @NonNull
        public final String getTimestamp() {
            // getTimestamp, getEventLabel and getMinuteLabel return the same fields as component1
            // to component3; both sets return the live field values.
            return time;
        }

        @NonNull
        public final String getEventLabel() {
            return event;
        }

        @NonNull
        public final String getMinuteLabel() {
            return minute;
        }

        @NonNull
        public final String component1() {
            // The componentN methods return the fields in constructor order: time, event, minute.
            return time;
        }

        @NonNull
        public final String component2() {
            return event;
        }

        @NonNull
        public final String component3() {
            return minute;
        }

        // === Copy and equality ===

        @NonNull
        public final FiveGHistoryValue copy(@NonNull String time, @NonNull String event, @NonNull String min) {
            // Builds a new instance and leaves this one unchanged; the guards repeat the
            // constructor's checks so the error names the copy's own parameters.
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(event, "event");
            Intrinsics.checkNotNullParameter(min, "min");
            return new FiveGHistoryValue(time, event, min);
        }

        /**
         * Each set mask bit takes that field from value instead of from the argument: 1 is time, 2
         * is event, 4 is minute. For example, mask 5 keeps time and minute from value and uses the
         * given event. The last argument is never read.
         */
        public static FiveGHistoryValue copy(FiveGHistoryValue value, String time, String event, String minute, int mask, Object ignored) {
            if ((mask & 1) != 0) time = value.time;
            if ((mask & 2) != 0) event = value.event;
            if ((mask & 4) != 0) minute = value.minute;
            // Fields whose mask bit is clear must be non-null, since the instance copy called here
            // rejects null; fields whose bit is set may be passed as null because they are
            // replaced first.
            return value.copy(time, event, minute);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; the class is final, so the instanceof test below amounts to an
            // exact type match, and a null other returns false.
            if (this == other) return true;
            if (!(other instanceof FiveGHistoryValue)) return false;
            FiveGHistoryValue that = (FiveGHistoryValue) other;
            // areEqual compares with equals, so two rows holding equal text in distinct String
            // objects are equal.
            return Intrinsics.areEqual(time, that.time) &&
                    Intrinsics.areEqual(event, that.event) &&
                    Intrinsics.areEqual(minute, that.minute);
        }

        @Override
        public int hashCode() {
            // Starts from time and folds in each later field with the factor 31 in int arithmetic
            // that wraps on overflow; for "a", "b", "c" the result is (97*31+98)*31+99 = 96354. It
            // relies on every field being non-null, which the constructor and setters check.
            int result = time.hashCode();
            result = 31 * result + event.hashCode();
            result = 31 * result + minute.hashCode();
            return result;
        }

        /**
         * Setters change a row in place; a row stored in a hash-based collection is not found
         * again after a change, because hashCode depends on the fields.
         */
        public final void setEvent(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.event = value;
        }

        public final void setMinute(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.minute = value;
        }

        public final void setTime(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.time = value;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints every field, using min as the label for the minute field.
            return "FiveGHistoryValue(time=" + time + ", event=" + event + ", min=" + minute + ")";
        }
    }

    /**
     * Generic five-column row built by parseAppCrashes, parseAppOnOff and buildFiveTabValues;
     * item1 to item5 hold whatever those methods put there.
     */
    public static final class FiveTabValue {
        @NonNull
        public String item1;
        @NonNull
        public String item2;
        @NonNull
        public String item3;
        @NonNull
        public String item4;
        @NonNull
        public String item5;

        /**
         * Every column must be non-null; an empty string is accepted.
         */
        public FiveTabValue(@NonNull String item1, @NonNull String item2, @NonNull String item3,
                            @NonNull String item4, @NonNull String item5) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            Intrinsics.checkNotNullParameter(item4, "item4");
            Intrinsics.checkNotNullParameter(item5, "item5");
            this.item1 = item1;
            this.item2 = item2;
            this.item3 = item3;
            this.item4 = item4;
            this.item5 = item5;
        }

        // === Getters ===

        @NonNull
        public final String getFirstItem() {
            // getFirstItem to getFifthItem and component1 to component5 both return item1 to item5
            // in order.
            return item1;
        }

        @NonNull
        public final String getSecondItem() {
            return item2;
        }

        @NonNull
        public final String getThirdItem() {
            return item3;
        }

        @NonNull
        public final String getFourthItem() {
            return item4;
        }

        @NonNull
        public final String getFifthItem() {
            return item5;
        }

        @NonNull
        public final String component1() {
            return item1;
        }

        @NonNull
        public final String component2() {
            return item2;
        }

        @NonNull
        public final String component3() {
            return item3;
        }

        @NonNull
        public final String component4() {
            return item4;
        }

        @NonNull
        public final String component5() {
            return item5;
        }

        // === Copy and comparison ===

        @NonNull
        public final FiveTabValue copy(@NonNull String item1, @NonNull String item2, @NonNull String item3,
                                       @NonNull String item4, @NonNull String item5) {
            // Null checks run before the new row is built, so a failing copy leaves no partial
            // object.
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            Intrinsics.checkNotNullParameter(item4, "item4");
            Intrinsics.checkNotNullParameter(item5, "item5");
            return new FiveTabValue(item1, item2, item3, item4, item5);
        }

        public static FiveTabValue copy(FiveTabValue value, String item1, String item2, String item3,
                                        String item4, String item5, int mask, Object ignored) {
            // Each set bit in mask keeps one column from value: 1 item1, 2 item2, 4 item3, 8
            // item4, 16 item5. Mask 24 keeps item4 and item5 and takes the first three from the
            // arguments, mask 31 reproduces value, and higher bits have no effect. The last
            // argument is never read.
            if ((mask & 1) != 0) item1 = value.item1;
            if ((mask & 2) != 0) item2 = value.item2;
            if ((mask & 4) != 0) item3 = value.item3;
            if ((mask & 8) != 0) item4 = value.item4;
            if ((mask & 16) != 0) item5 = value.item5;
            return value.copy(item1, item2, item3, item4, item5);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; since the class is final, instanceof below matches only
            // FiveTabValue itself and rejects null.
            if (this == other) return true;
            if (!(other instanceof FiveTabValue)) return false;
            FiveTabValue that = (FiveTabValue) other;
            return Intrinsics.areEqual(item1, that.item1) &&
                    Intrinsics.areEqual(item2, that.item2) &&
                    Intrinsics.areEqual(item3, that.item3) &&
                    Intrinsics.areEqual(item4, that.item4) &&
                    Intrinsics.areEqual(item5, that.item5);
        }

        @Override
        public int hashCode() {
            // For items "a" to "e" the fold gives 96354*31+100 = 2987074, then 2987074*31+101 =
            // 92599395, still inside the int range; longer strings make it wrap, which is harmless
            // for hashing.
            int result = item1.hashCode();
            result = 31 * result + item2.hashCode();
            result = 31 * result + item3.hashCode();
            result = 31 * result + item4.hashCode();
            result = 31 * result + item5.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            // Shows every column under its item name with no truncation.
            return "FiveTabValue(item1=" + item1 +
                    ", item2=" + item2 +
                    ", item3=" + item3 +
                    ", item4=" + item4 +
                    ", item5=" + item5 + ")";
        }

        /**
         * Setters keep the non-null rule that hashCode relies on.
         */
        public final void setItem1(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item1 = value;
        }

        public final void setItem2(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item2 = value;
        }

        public final void setItem3(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item3 = value;
        }

        public final void setItem4(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item4 = value;
        }

        public final void setItem5(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item5 = value;
        }
    }

    /**
     * Four-column row built by parseAppUsageRates, parseNotificationSeen, parseBitmapIcons and
     * parsePopupPrivacy, each giving the columns its own meaning.
     */
    public static final class FourTabValue {
        @NonNull
        public String item1;
        @NonNull
        public String item2;
        @NonNull
        public String item3;
        @NonNull
        public String item4;

        /**
         * All four columns must be non-null; the guards run in parameter order, so the first null
         * reported is the earliest one.
         */
        public FourTabValue(@NonNull String item1, @NonNull String item2, @NonNull String item3, @NonNull String item4) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            Intrinsics.checkNotNullParameter(item4, "item4");
            this.item1 = item1;
            this.item2 = item2;
            this.item3 = item3;
            this.item4 = item4;
        }

        @NonNull
        public final String getFirstItem() {
            // getFirstItem to getFourthItem match component1 to component4, each returning the
            // live field.
            return item1;
        }

        @NonNull
        public final String getSecondItem() {
            return item2;
        }

        @NonNull
        public final String getThirdItem() {
            return item3;
        }

        @NonNull
        public final String getFourthItem() {
            return item4;
        }

        @NonNull
        public final String component1() {
            return item1;
        }

        @NonNull
        public final String component2() {
            return item2;
        }

        @NonNull
        public final String component3() {
            return item3;
        }

        @NonNull
        public final String component4() {
            return item4;
        }

        /**
         * Returns a new row; this instance is never changed by copy.
         */
        @NonNull
        public final FourTabValue copy(@NonNull String item1, @NonNull String item2, @NonNull String item3, @NonNull String item4) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            Intrinsics.checkNotNullParameter(item4, "item4");
            return new FourTabValue(item1, item2, item3, item4);
        }

        public static FourTabValue copy(FourTabValue value, String item1, String item2, String item3, String item4, int mask, Object ignored) {
            // Bits 1, 2, 4 and 8 keep item1 to item4 from value; mask 5 keeps item1 and item3 and
            // takes item2 and item4 from the arguments, which then must be non-null. The last
            // argument is never read.
            if ((mask & 1) != 0) item1 = value.item1;
            if ((mask & 2) != 0) item2 = value.item2;
            if ((mask & 4) != 0) item3 = value.item3;
            if ((mask & 8) != 0) item4 = value.item4;
            return value.copy(item1, item2, item3, item4);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; the final class makes instanceof an exact type test, and null
            // yields false.
            if (this == other) return true;
            if (!(other instanceof FourTabValue)) return false;
            FourTabValue that = (FourTabValue) other;
            return Intrinsics.areEqual(item1, that.item1) &&
                    Intrinsics.areEqual(item2, that.item2) &&
                    Intrinsics.areEqual(item3, that.item3) &&
                    Intrinsics.areEqual(item4, that.item4);
        }

        @Override
        public int hashCode() {
            // For "a", "b", "c", "d" the fold gives 96354*31+100 = 2987074.
            int result = item1.hashCode();
            result = 31 * result + item2.hashCode();
            result = 31 * result + item3.hashCode();
            result = 31 * result + item4.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints all four columns under their item names.
            return "FourTabValue(item1=" + item1 + ", item2=" + item2 + ", item3=" + item3 + ", item4=" + item4 + ")";
        }

        /**
         * Setters reject null, keeping hashCode from failing on a field.
         */
        public final void setItem1(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item1 = value;
        }

        public final void setItem2(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item2 = value;
        }

        public final void setItem3(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item3 = value;
        }

        public final void setItem4(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item4 = value;
        }
    }

    /**
     * Single-column row produced by parseDates.
     */
    public static final class OneTabValue {
        @NonNull
        public String item1;

        public OneTabValue(@NonNull String item1) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            this.item1 = item1;
        }

        @NonNull
        public final String getItem1() {
            // getItem1 and getValue both return item1.
            return item1;
        }

        @NonNull
        public final OneTabValue copy(@NonNull String item1) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            // Returns a new row; the original keeps its text.
            return new OneTabValue(item1);
        }

        public static OneTabValue copy(OneTabValue value, String item1, int mask, Object ignored) {
            // Only bit 1 matters: when set, the copy keeps value's item1 and the passed text, even
            // null, is ignored; when clear, the passed text is used and must be non-null.
            if ((mask & 1) != 0) item1 = value.item1;
            return value.copy(item1);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OneTabValue)) return false;
            OneTabValue that = (OneTabValue) other;
            // A single equals comparison decides the result, since item1 is the only field.
            return Intrinsics.areEqual(item1, that.item1);
        }


        @NonNull
        public final String getValue() {
            return item1;
        }

        @Override
        public int hashCode() {
            // Equal to item1's own hash, so rows with the same text hash alike, consistent with
            // equals.
            return item1.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            // Prints the single column under the name item1.
            return "OneTabValue(item1=" + item1 + ")";
        }

        public final void setItem1(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item1 = value;
        }
    }

    /**
     * Six-column row; in this class only parseCallLogs builds it.
     */
    public static final class SixTabValue {
        @NonNull
        public String item1;
        @NonNull
        public String item2;
        @NonNull
        public String item3;
        @NonNull
        public String item4;
        @NonNull
        public String item5;
        @NonNull
        public String item6;

        /**
         * All six columns must be non-null; empty strings are accepted.
         */
        public SixTabValue(@NonNull String item1, @NonNull String item2, @NonNull String item3,
                           @NonNull String item4, @NonNull String item5, @NonNull String item6) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            Intrinsics.checkNotNullParameter(item4, "item4");
            Intrinsics.checkNotNullParameter(item5, "item5");
            Intrinsics.checkNotNullParameter(item6, "item6");
            this.item1 = item1;
            this.item2 = item2;
            this.item3 = item3;
            this.item4 = item4;
            this.item5 = item5;
            this.item6 = item6;
        }

        // === Getters ===

        @NonNull
        public final String getFirstItem() {
            // getFirstItem to getSixthItem return the same fields as component1 to component6, in
            // constructor order.
            return item1;
        }

        @NonNull
        public final String getSecondItem() {
            return item2;
        }

        @NonNull
        public final String getThirdItem() {
            return item3;
        }

        @NonNull
        public final String getFourthItem() {
            return item4;
        }

        @NonNull
        public final String getFifthItem() {
            return item5;
        }

        @NonNull
        public final String getSixthItem() {
            return item6;
        }

        @NonNull
        public final String component1() {
            return item1;
        }

        @NonNull
        public final String component2() {
            return item2;
        }

        @NonNull
        public final String component3() {
            return item3;
        }

        @NonNull
        public final String component4() {
            return item4;
        }

        @NonNull
        public final String component5() {
            return item5;
        }

        @NonNull
        public final String component6() {
            return item6;
        }

        // === Copy & Comparison ===

        @NonNull
        public final SixTabValue copy(@NonNull String item1, @NonNull String item2, @NonNull String item3,
                                      @NonNull String item4, @NonNull String item5, @NonNull String item6) {
            // Null checks precede construction, so the error names the copy's own parameter.
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            Intrinsics.checkNotNullParameter(item4, "item4");
            Intrinsics.checkNotNullParameter(item5, "item5");
            Intrinsics.checkNotNullParameter(item6, "item6");
            return new SixTabValue(item1, item2, item3, item4, item5, item6);
        }

        public static SixTabValue copy(SixTabValue value, String item1, String item2, String item3,
                                       String item4, String item5, String item6, int mask, Object ignored) {
            // Bits 1, 2, 4, 8, 16 and 32 keep item1 to item6 from value; mask 63 copies every
            // column and mask 0 uses only the arguments. The last argument is never read.
            if ((mask & 1) != 0) item1 = value.item1;
            if ((mask & 2) != 0) item2 = value.item2;
            if ((mask & 4) != 0) item3 = value.item3;
            if ((mask & 8) != 0) item4 = value.item4;
            if ((mask & 16) != 0) item5 = value.item5;
            if ((mask & 32) != 0) item6 = value.item6;
            return value.copy(item1, item2, item3, item4, item5, item6);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; instanceof on the final class rejects null and any other type.
            if (this == other) return true;
            if (!(other instanceof SixTabValue)) return false;
            SixTabValue that = (SixTabValue) other;
            return Intrinsics.areEqual(item1, that.item1) &&
                    Intrinsics.areEqual(item2, that.item2) &&
                    Intrinsics.areEqual(item3, that.item3) &&
                    Intrinsics.areEqual(item4, that.item4) &&
                    Intrinsics.areEqual(item5, that.item5) &&
                    Intrinsics.areEqual(item6, that.item6);
        }

        @Override
        public int hashCode() {
            // Folds all six fields with the factor 31; the int result wraps on overflow, which
            // only affects distribution, not correctness against equals.
            int result = item1.hashCode();
            result = 31 * result + item2.hashCode();
            result = 31 * result + item3.hashCode();
            result = 31 * result + item4.hashCode();
            result = 31 * result + item5.hashCode();
            result = 31 * result + item6.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints all six columns under their item names.
            return "SixTabValue(item1=" + item1 +
                    ", item2=" + item2 +
                    ", item3=" + item3 +
                    ", item4=" + item4 +
                    ", item5=" + item5 +
                    ", item6=" + item6 + ")";
        }

        /**
         * Each setter rejects null before writing, so every field stays non-null.
         */
        public final void setItem1(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item1 = value;
        }

        public final void setItem2(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item2 = value;
        }

        public final void setItem3(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item3 = value;
        }

        public final void setItem4(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item4 = value;
        }

        public final void setItem5(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item5 = value;
        }

        public final void setItem6(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item6 = value;
        }
    }

    /**
     * Sixteen-field row filled by parseThirdPartyApps, each field holding the text of the JSON key
     * with the same name; flag-like fields such as isCamera stay strings and are not turned into
     * booleans.
     */
    public static final class ThirdPartyAppTabValue {
        @NonNull
        public String appIcon;
        @NonNull
        public String appName;
        @NonNull
        public String allowNotification;
        @NonNull
        public String backgroundDataLimit;
        /**
         * The key read in parseThirdPartyApps is a separate string literal, so renaming this field
         * does not change which JSON key is read.
         */
        @NonNull
        public String cashMemory;
        @NonNull
        public String timeOfUsage;
        @NonNull
        public String isWakeLock;
        @NonNull
        public String isDisableKeyguard;
        @NonNull
        public String isWriteSetting;
        @NonNull
        public String isCamera;
        @NonNull
        public String isModifyAudioSettings;
        @NonNull
        public String isProcessOutgoingCalls;
        @NonNull
        public String isChangeConfiguration;
        @NonNull
        public String isChangeWifiState;
        @NonNull
        public String isBluetoothAdmin;
        @NonNull
        public String packageName;

        /**
         * All sixteen values must be non-null; the guards run in parameter order, so the first
         * null reported is the earliest in that order.
         */
        public ThirdPartyAppTabValue(@NonNull String appIcon, @NonNull String appName, @NonNull String allowNotification,
                                     @NonNull String backgroundDataLimit, @NonNull String cashMemory, @NonNull String timeOfUsage,
                                     @NonNull String isWakeLock, @NonNull String isDisableKeyguard, @NonNull String isWriteSetting,
                                     @NonNull String isCamera, @NonNull String isModifyAudioSettings,
                                     @NonNull String isProcessOutgoingCalls, @NonNull String isChangeConfiguration,
                                     @NonNull String isChangeWifiState, @NonNull String isBluetoothAdmin,
                                     @NonNull String packageName) {
            Intrinsics.checkNotNullParameter(appIcon, "appIcon");
            Intrinsics.checkNotNullParameter(appName, "appName");
            Intrinsics.checkNotNullParameter(allowNotification, "allowNotification");
            Intrinsics.checkNotNullParameter(backgroundDataLimit, "backgroundDataLimit");
            Intrinsics.checkNotNullParameter(cashMemory, "cashMemory");
            Intrinsics.checkNotNullParameter(timeOfUsage, "timeOfUsage");
            Intrinsics.checkNotNullParameter(isWakeLock, "isWakeLock");
            Intrinsics.checkNotNullParameter(isDisableKeyguard, "isDisableKeyguard");
            Intrinsics.checkNotNullParameter(isWriteSetting, "isWriteSetting");
            Intrinsics.checkNotNullParameter(isCamera, "isCamera");
            Intrinsics.checkNotNullParameter(isModifyAudioSettings, "isModifyAudioSettings");
            Intrinsics.checkNotNullParameter(isProcessOutgoingCalls, "isProcessOutgoingCalls");
            Intrinsics.checkNotNullParameter(isChangeConfiguration, "isChangeConfiguration");
            Intrinsics.checkNotNullParameter(isChangeWifiState, "isChangeWifiState");
            Intrinsics.checkNotNullParameter(isBluetoothAdmin, "isBluetoothAdmin");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.appIcon = appIcon;
            this.appName = appName;
            this.allowNotification = allowNotification;
            this.backgroundDataLimit = backgroundDataLimit;
            this.cashMemory = cashMemory;
            this.timeOfUsage = timeOfUsage;
            this.isWakeLock = isWakeLock;
            this.isDisableKeyguard = isDisableKeyguard;
            this.isWriteSetting = isWriteSetting;
            this.isCamera = isCamera;
            this.isModifyAudioSettings = isModifyAudioSettings;
            this.isProcessOutgoingCalls = isProcessOutgoingCalls;
            this.isChangeConfiguration = isChangeConfiguration;
            this.isChangeWifiState = isChangeWifiState;
            this.isBluetoothAdmin = isBluetoothAdmin;
            this.packageName = packageName;
        }

        // === Getters ===
        @NonNull
        public final String getAppIconValue() {
            // Every field has exactly two getters returning the same value, such as
            // getAppIconValue and getAppIconAlias for appIcon; changing one field through a setter
            // shows through both.
            return appIcon;
        }

        @NonNull
        public final String getAppNameValue() {
            return appName;
        }

        @NonNull
        public final String getAllowNotificationValue() {
            return allowNotification;
        }

        @NonNull
        public final String getBackgroundDataLimitValue() {
            return backgroundDataLimit;
        }

        @NonNull
        public final String getCashMemoryValue() {
            return cashMemory;
        }

        @NonNull
        public final String getTimeOfUsageValue() {
            return timeOfUsage;
        }

        @NonNull
        public final String getIsWakeLockAlias() {
            // Some getters of the flag fields end in Alias and others in Value, but each returns
            // its field unchanged.
            return isWakeLock;
        }

        @NonNull
        public final String getIsDisableKeyguardAlias() {
            return isDisableKeyguard;
        }

        @NonNull
        public final String getIsWriteSettingAlias() {
            return isWriteSetting;
        }

        @NonNull
        public final String getIsCameraValue() {
            return isCamera;
        }

        @NonNull
        public final String getIsModifyAudioValue() {
            return isModifyAudioSettings;
        }

        @NonNull
        public final String getIsProcessOutgoingValue() {
            return isProcessOutgoingCalls;
        }

        @NonNull
        public final String getIsChangeConfigValue() {
            return isChangeConfiguration;
        }

        @NonNull
        public final String getIsChangeWifiAliasValue() {
            return isChangeWifiState;
        }

        @NonNull
        public final String getIsBluetoothAdminValue() {
            return isBluetoothAdmin;
        }

        @NonNull
        public final String getPackageNameValue() {
            return packageName;
        }

        @NonNull
        public final String getAppIconAlias() {
            // Second getter set for the first six fields, returning the same values as the Value
            // getters above.
            return appIcon;
        }

        @NonNull
        public final String getAppNameAlias() {
            return appName;
        }

        @NonNull
        public final String getAllowNotificationAlias() {
            return allowNotification;
        }

        @NonNull
        public final String getBackgroundDataLimitAlias() {
            return backgroundDataLimit;
        }

        @NonNull
        public final String getCashMemoryAlias() {
            return cashMemory;
        }

        @NonNull
        public final String getTimeOfUsageAlias() {
            return timeOfUsage;
        }

        @NonNull
        public final String getIsBluetoothAdminAliasValue() {
            return isBluetoothAdmin;
        }

        @NonNull
        public final String getPackageNameAliasValue() {
            return packageName;
        }

        @NonNull
        public final String getIsCamera() {
            // Plain-named getters for the flag fields, duplicating the Alias and Value getters
            // above.
            return isCamera;
        }

        @NonNull
        public final String getIsChangeConfiguration() {
            return isChangeConfiguration;
        }

        @NonNull
        public final String getIsChangeWifiState() {
            return isChangeWifiState;
        }

        @NonNull
        public final String getIsDisableKeyguard() {
            return isDisableKeyguard;
        }

        @NonNull
        public final String getIsModifyAudioSettings() {
            return isModifyAudioSettings;
        }

        @NonNull
        public final String getIsProcessOutgoingCalls() {
            return isProcessOutgoingCalls;
        }

        @NonNull
        public final String getIsWakeLock() {
            return isWakeLock;
        }

        @NonNull
        public final String getIsWriteSetting() {
            return isWriteSetting;
        }

        // === Copying & comparison ===

        @NonNull
        public final ThirdPartyAppTabValue copy(
                @NonNull String appIcon,
                @NonNull String appName,
                @NonNull String allowNotification,
                @NonNull String backgroundDataLimit,
                @NonNull String cashMemory,
                @NonNull String timeOfUsage,
                @NonNull String isWakeLock,
                @NonNull String isDisableKeyguard,
                @NonNull String isWriteSetting,
                @NonNull String isCamera,
                @NonNull String isModifyAudioSettings,
                @NonNull String isProcessOutgoingCalls,
                @NonNull String isChangeConfiguration,
                @NonNull String isChangeWifiState,
                @NonNull String isBluetoothAdmin,
                @NonNull String packageName) {
            // Repeats the constructor's sixteen guards so a failing copy names the copy's own
            // parameter.
            Intrinsics.checkNotNullParameter(appIcon, "appIcon");
            Intrinsics.checkNotNullParameter(appName, "appName");
            Intrinsics.checkNotNullParameter(allowNotification, "allowNotification");
            Intrinsics.checkNotNullParameter(backgroundDataLimit, "backgroundDataLimit");
            Intrinsics.checkNotNullParameter(cashMemory, "cashMemory");
            Intrinsics.checkNotNullParameter(timeOfUsage, "timeOfUsage");
            Intrinsics.checkNotNullParameter(isWakeLock, "isWakeLock");
            Intrinsics.checkNotNullParameter(isDisableKeyguard, "isDisableKeyguard");
            Intrinsics.checkNotNullParameter(isWriteSetting, "isWriteSetting");
            Intrinsics.checkNotNullParameter(isCamera, "isCamera");
            Intrinsics.checkNotNullParameter(isModifyAudioSettings, "isModifyAudioSettings");
            Intrinsics.checkNotNullParameter(isProcessOutgoingCalls, "isProcessOutgoingCalls");
            Intrinsics.checkNotNullParameter(isChangeConfiguration, "isChangeConfiguration");
            Intrinsics.checkNotNullParameter(isChangeWifiState, "isChangeWifiState");
            Intrinsics.checkNotNullParameter(isBluetoothAdmin, "isBluetoothAdmin");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            return new ThirdPartyAppTabValue(
                    appIcon, appName, allowNotification, backgroundDataLimit, cashMemory,
                    timeOfUsage, isWakeLock, isDisableKeyguard, isWriteSetting, isCamera,
                    isModifyAudioSettings, isProcessOutgoingCalls, isChangeConfiguration,
                    isChangeWifiState, isBluetoothAdmin, packageName);
        }

        public static ThirdPartyAppTabValue copy(ThirdPartyAppTabValue value,
                                                 String appIcon, String appName, String allowNotification,
                                                 String backgroundDataLimit, String cashMemory, String timeOfUsage,
                                                 String isWakeLock, String isDisableKeyguard, String isWriteSetting,
                                                 String isCamera, String isModifyAudioSettings,
                                                 String isProcessOutgoingCalls, String isChangeConfiguration,
                                                 String isChangeWifiState, String isBluetoothAdmin,
                                                 String packageName, int mask, Object ignored) {
            // Bit 1 keeps appIcon, and each doubling keeps the next field in constructor order up
            // to 32768 for packageName; mask 3 keeps appIcon and appName, and 65535 reproduces
            // value. The last argument is never read.
            if ((mask & 1) != 0) appIcon = value.appIcon;
            if ((mask & 2) != 0) appName = value.appName;
            if ((mask & 4) != 0) allowNotification = value.allowNotification;
            if ((mask & 8) != 0) backgroundDataLimit = value.backgroundDataLimit;
            if ((mask & 16) != 0) cashMemory = value.cashMemory;
            if ((mask & 32) != 0) timeOfUsage = value.timeOfUsage;
            if ((mask & 64) != 0) isWakeLock = value.isWakeLock;
            if ((mask & 128) != 0) isDisableKeyguard = value.isDisableKeyguard;
            if ((mask & 256) != 0) isWriteSetting = value.isWriteSetting;
            if ((mask & 512) != 0) isCamera = value.isCamera;
            if ((mask & 1024) != 0) isModifyAudioSettings = value.isModifyAudioSettings;
            if ((mask & 2048) != 0) isProcessOutgoingCalls = value.isProcessOutgoingCalls;
            if ((mask & 4096) != 0) isChangeConfiguration = value.isChangeConfiguration;
            if ((mask & 8192) != 0) isChangeWifiState = value.isChangeWifiState;
            if ((mask & 16384) != 0) isBluetoothAdmin = value.isBluetoothAdmin;
            if ((mask & 32768) != 0) packageName = value.packageName;
            return value.copy(
                    appIcon, appName, allowNotification, backgroundDataLimit, cashMemory,
                    timeOfUsage, isWakeLock, isDisableKeyguard, isWriteSetting, isCamera,
                    isModifyAudioSettings, isProcessOutgoingCalls, isChangeConfiguration,
                    isChangeWifiState, isBluetoothAdmin, packageName);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; instanceof on this final class rejects null and other types.
            if (this == other) return true;
            if (!(other instanceof ThirdPartyAppTabValue)) return false;
            ThirdPartyAppTabValue that = (ThirdPartyAppTabValue) other;
            // Compares all sixteen fields in constructor order and stops at the first difference.
            return Intrinsics.areEqual(appIcon, that.appIcon) &&
                    Intrinsics.areEqual(appName, that.appName) &&
                    Intrinsics.areEqual(allowNotification, that.allowNotification) &&
                    Intrinsics.areEqual(backgroundDataLimit, that.backgroundDataLimit) &&
                    Intrinsics.areEqual(cashMemory, that.cashMemory) &&
                    Intrinsics.areEqual(timeOfUsage, that.timeOfUsage) &&
                    Intrinsics.areEqual(isWakeLock, that.isWakeLock) &&
                    Intrinsics.areEqual(isDisableKeyguard, that.isDisableKeyguard) &&
                    Intrinsics.areEqual(isWriteSetting, that.isWriteSetting) &&
                    Intrinsics.areEqual(isCamera, that.isCamera) &&
                    Intrinsics.areEqual(isModifyAudioSettings, that.isModifyAudioSettings) &&
                    Intrinsics.areEqual(isProcessOutgoingCalls, that.isProcessOutgoingCalls) &&
                    Intrinsics.areEqual(isChangeConfiguration, that.isChangeConfiguration) &&
                    Intrinsics.areEqual(isChangeWifiState, that.isChangeWifiState) &&
                    Intrinsics.areEqual(isBluetoothAdmin, that.isBluetoothAdmin) &&
                    Intrinsics.areEqual(packageName, that.packageName);
        }

        @Override
        public int hashCode() {
            // Folds sixteen fields with the factor 31, so the int product wraps many times; only
            // its consistency with equals matters.
            int result = appIcon.hashCode();
            result = 31 * result + appName.hashCode();
            result = 31 * result + allowNotification.hashCode();
            result = 31 * result + backgroundDataLimit.hashCode();
            result = 31 * result + cashMemory.hashCode();
            result = 31 * result + timeOfUsage.hashCode();
            result = 31 * result + isWakeLock.hashCode();
            result = 31 * result + isDisableKeyguard.hashCode();
            result = 31 * result + isWriteSetting.hashCode();
            result = 31 * result + isCamera.hashCode();
            result = 31 * result + isModifyAudioSettings.hashCode();
            result = 31 * result + isProcessOutgoingCalls.hashCode();
            result = 31 * result + isChangeConfiguration.hashCode();
            result = 31 * result + isChangeWifiState.hashCode();
            result = 31 * result + isBluetoothAdmin.hashCode();
            result = 31 * result + packageName.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints every field under its own name, in constructor order.
            return "ThirdPartyAppTabValue("
                    + "appIcon=" + appIcon + ", "
                    + "appName=" + appName + ", "
                    + "allowNotification=" + allowNotification + ", "
                    + "backgroundDataLimit=" + backgroundDataLimit + ", "
                    + "cashMemory=" + cashMemory + ", "
                    + "timeOfUsage=" + timeOfUsage + ", "
                    + "isWakeLock=" + isWakeLock + ", "
                    + "isDisableKeyguard=" + isDisableKeyguard + ", "
                    + "isWriteSetting=" + isWriteSetting + ", "
                    + "isCamera=" + isCamera + ", "
                    + "isModifyAudioSettings=" + isModifyAudioSettings + ", "
                    + "isProcessOutgoingCalls=" + isProcessOutgoingCalls + ", "
                    + "isChangeConfiguration=" + isChangeConfiguration + ", "
                    + "isChangeWifiState=" + isChangeWifiState + ", "
                    + "isBluetoothAdmin=" + isBluetoothAdmin + ", "
                    + "packageName=" + packageName + ")";
        }

        /**
         * Setters reject null before writing, keeping equals and hashCode working on every field.
         */
        public final void setAppIcon(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.appIcon = value;
        }

        public final void setAppName(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.appName = value;
        }

        public final void setAllowNotification(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.allowNotification = value;
        }

        public final void setBackgroundDataLimit(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.backgroundDataLimit = value;
        }

        public final void setCashMemory(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.cashMemory = value;
        }

        public final void setTimeOfUsage(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.timeOfUsage = value;
        }

        public final void setIsWakeLock(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isWakeLock = value;
        }

        public final void setIsDisableKeyguard(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isDisableKeyguard = value;
        }

        public final void setIsWriteSetting(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isWriteSetting = value;
        }

        public final void setIsCamera(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isCamera = value;
        }

        public final void setIsModifyAudioSettings(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isModifyAudioSettings = value;
        }

        public final void setIsProcessOutgoingCalls(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isProcessOutgoingCalls = value;
        }

        public final void setIsChangeConfiguration(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isChangeConfiguration = value;
        }

        public final void setIsChangeWifiState(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isChangeWifiState = value;
        }

        public final void setIsBluetoothAdmin(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.isBluetoothAdmin = value;
        }

        public final void setPackageName(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.packageName = value;
        }
    }

    /**
     * Three-column row built by parseAppUsage, parseAppPower, parseConnectionTimes and
     * parseDateEvents.
     */
    public static final class ThreeTabValue {
        @NonNull
        public String item1;
        @NonNull
        public String item2;
        @NonNull
        public String item3;

        /**
         * item3 must be non-null even where a parser has nothing for it, which is why
         * parseDateEvents passes an empty string.
         */
        public ThreeTabValue(@NonNull String item1, @NonNull String item2, @NonNull String item3) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            this.item1 = item1;
            this.item2 = item2;
            this.item3 = item3;
        }

        @NonNull
        public final String getFirstItem() {
            // getFirstItem to getThirdItem match component1 to component3.
            return item1;
        }

        @NonNull
        public final String getSecondItem() {
            return item2;
        }

        @NonNull
        public final String getThirdItem() {
            return item3;
        }

        @NonNull
        public final String component1() {
            return item1;
        }

        @NonNull
        public final String component2() {
            return item2;
        }

        @NonNull
        public final String component3() {
            return item3;
        }

        @NonNull
        public final ThreeTabValue copy(@NonNull String item1, @NonNull String item2, @NonNull String item3) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            Intrinsics.checkNotNullParameter(item3, "item3");
            // Returns a fresh row; this one is unchanged.
            return new ThreeTabValue(item1, item2, item3);
        }

        public static ThreeTabValue copy(ThreeTabValue value, String item1, String item2, String item3, int mask, Object ignored) {
            // Mask 6 keeps item2 and item3 from value and takes item1 from the argument; mask 7
            // reproduces value. The last argument is never read.
            if ((mask & 1) != 0) item1 = value.item1;
            if ((mask & 2) != 0) item2 = value.item2;
            if ((mask & 4) != 0) item3 = value.item3;
            return value.copy(item1, item2, item3);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; instanceof on the final class rejects null and other types.
            if (this == other) return true;
            if (!(other instanceof ThreeTabValue)) return false;
            ThreeTabValue that = (ThreeTabValue) other;
            return Intrinsics.areEqual(item1, that.item1) &&
                    Intrinsics.areEqual(item2, that.item2) &&
                    Intrinsics.areEqual(item3, that.item3);
        }

        @Override
        public int hashCode() {
            // For "a", "b", "c" the fold gives (97*31+98)*31+99 = 96354.
            int result = item1.hashCode();
            result = 31 * result + item2.hashCode();
            result = 31 * result + item3.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints the three columns under their item names.
            return "ThreeTabValue(item1=" + item1 + ", item2=" + item2 + ", item3=" + item3 + ")";
        }

        /**
         * Setters reject null before writing.
         */
        public final void setItem1(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item1 = value;
        }

        public final void setItem2(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item2 = value;
        }

        public final void setItem3(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item3 = value;
        }
    }

    /**
     * Two-column row built by parseDateCounts, parseAppCaches, parseTimeTypes,
     * parseHardwareStatus, parseAppTimes, parseNameSizes, parsePairs, parseDateTimes and
     * parsePackageTimes.
     */
    public static final class TwoTabValue {
        @NonNull
        public String item1;
        @NonNull
        public String item2;

        /**
         * Both columns must be non-null; parseHardwareStatus satisfies this through the checked
         * label lookup and toLocalizedStatus.
         */
        public TwoTabValue(@NonNull String item1, @NonNull String item2) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            this.item1 = item1;
            this.item2 = item2;
        }

        @NonNull
        public final String getFirstItem() {
            // getFirstItem and getItem1 both return item1; getSecondItem and getItem2 both return
            // item2.
            return item1;
        }

        @NonNull
        public final String getSecondItem() {
            return item2;
        }

        @NonNull
        public final TwoTabValue copy(@NonNull String item1, @NonNull String item2) {
            Intrinsics.checkNotNullParameter(item1, "item1");
            Intrinsics.checkNotNullParameter(item2, "item2");
            // Returns a new row; the receiver keeps its values.
            return new TwoTabValue(item1, item2);
        }

        public static TwoTabValue copy(TwoTabValue value, String item1, String item2, int mask, Object ignored) {
            // Bit 1 keeps item1 and bit 2 keeps item2 from value; copying ("x","y") with item1 "z"
            // and mask 2 gives ("z","y"). The last argument is never read.
            if ((mask & 1) != 0) item1 = value.item1;
            if ((mask & 2) != 0) item2 = value.item2;
            return value.copy(item1, item2);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; instanceof on the final class rejects null and other types.
            if (this == other) return true;
            if (!(other instanceof TwoTabValue)) return false;
            TwoTabValue that = (TwoTabValue) other;
            return Intrinsics.areEqual(item1, that.item1) &&
                    Intrinsics.areEqual(item2, that.item2);
        }

        @NonNull
        public final String getItem1() {
            return item1;
        }

        @NonNull
        public final String getItem2() {
            return item2;
        }

        @Override
        public int hashCode() {
            // For ("a","b") the hash is 97*31+98 = 3105.
            int result = item1.hashCode();
            result = 31 * result + item2.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints both columns under their item names.
            return "TwoTabValue(item1=" + item1 + ", item2=" + item2 + ")";
        }

        /**
         * Setters reject null before writing.
         */
        public final void setItem1(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item1 = value;
        }

        public final void setItem2(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.item2 = value;
        }
    }

    /**
     * Row produced by parseWifiUsage; unlike the other row types it mixes text with a boolean and
     * a long, and only the three string fields are null-checked.
     */
    public static final class WifiUsageTabValue {
        @NonNull
        public String time;
        @NonNull
        public String rssi;
        @NonNull
        public String linkSpeed;
        /**
         * True only when the source record's isDisConnected text was exactly "1".
         */
        public boolean isDisConnected;
        /**
         * Numeric value parsed with Long.parseLong from the record's timeValue text, held beside
         * the separate time text.
         */
        public long timeValue;

        // Default-argument constructor: when bit 8 of the mask is set, isDisConnected falls back to false
        public WifiUsageTabValue(String time, String rssi, String linkSpeed, boolean isDisConnected, long timeValue,
                                 int mask, DefaultConstructorMarker marker) {
            // Other mask bits are ignored, so mask 7 keeps the passed flag while mask 8 or 15
            // forces false; the three strings still pass through the null checks of the
            // constructor below.
            this(time, rssi, linkSpeed, (mask & 8) != 0 ? false : isDisConnected, timeValue);
        }

        public WifiUsageTabValue(@NonNull String time, @NonNull String rssi, @NonNull String linkSpeed,
                                 boolean isDisConnected, long timeValue) {
            // Only the strings need guards; the boolean and long are primitives, so any value,
            // negative times included, is stored.
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(rssi, "rssi");
            Intrinsics.checkNotNullParameter(linkSpeed, "linkSpeed");
            this.time = time;
            this.rssi = rssi;
            this.linkSpeed = linkSpeed;
            this.isDisConnected = isDisConnected;
            this.timeValue = timeValue;
        }

        // --- Getters ---
        @NonNull
        public final String getTimeAlias() {
            // getTimeAlias, getTime and component1 all return time; rssi, linkSpeed and timeValue
            // have the same kind of duplicates.
            return time;
        }

        @NonNull
        public final String getRssiAlias() {
            return rssi;
        }

        @NonNull
        public final String getLinkSpeedAlias() {
            return linkSpeed;
        }

        /**
         * getDisConnectedFlag, isDisConnected() and component4 return the same flag.
         */
        public final boolean getDisConnectedFlag() {
            return isDisConnected;
        }

        public final long getTimeValueAlias() {
            return timeValue;
        }

        @NonNull
        public final String component1() {
            return time;
        }

        @NonNull
        public final String component2() {
            return rssi;
        }

        @NonNull
        public final String component3() {
            return linkSpeed;
        }

        public final boolean component4() {
            return isDisConnected;
        }

        public final long component5() {
            return timeValue;
        }

        // --- Copy & Equality ---
        @NonNull
        public final WifiUsageTabValue copy(@NonNull String time, @NonNull String rssi, @NonNull String linkSpeed,
                                            boolean isDisConnected, long timeValue) {
            // Only the three strings are null-checked, as in the constructor.
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(rssi, "rssi");
            Intrinsics.checkNotNullParameter(linkSpeed, "linkSpeed");
            return new WifiUsageTabValue(time, rssi, linkSpeed, isDisConnected, timeValue);
        }

        public static WifiUsageTabValue copy(WifiUsageTabValue value, String time, String rssi,
                                             String linkSpeed, boolean isDisConnected, long timeValue,
                                             int mask, Object ignored) {
            // Bits 1 to 16 keep time, rssi, linkSpeed, isDisConnected and timeValue from value;
            // for the primitives a clear bit means the passed boolean or long is used. The last
            // argument is never read.
            if ((mask & 1) != 0) time = value.time;
            if ((mask & 2) != 0) rssi = value.rssi;
            if ((mask & 4) != 0) linkSpeed = value.linkSpeed;
            if ((mask & 8) != 0) isDisConnected = value.isDisConnected;
            if ((mask & 16) != 0) timeValue = value.timeValue;
            return value.copy(time, rssi, linkSpeed, isDisConnected, timeValue);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short cut; instanceof on the final class rejects null and other types.
            if (this == other) return true;
            if (!(other instanceof WifiUsageTabValue)) return false;
            WifiUsageTabValue that = (WifiUsageTabValue) other;
            // Strings compare with equals and primitives with ==, so two rows differing only in
            // the flag or by one in timeValue are not equal.
            return Intrinsics.areEqual(time, that.time) &&
                    Intrinsics.areEqual(rssi, that.rssi) &&
                    Intrinsics.areEqual(linkSpeed, that.linkSpeed) &&
                    isDisConnected == that.isDisConnected &&
                    timeValue == that.timeValue;
        }

        @NonNull
        public final String getLinkSpeed() {
            return linkSpeed;
        }

        @Override
        public int hashCode() {
            // The flag adds 1 or 0, and Long.hashCode XORs the long's high and low 32 bits, so a
            // timeValue of 5 contributes 5.
            int result = time.hashCode();
            result = 31 * result + rssi.hashCode();
            result = 31 * result + linkSpeed.hashCode();
            result = 31 * result + (isDisConnected ? 1 : 0);
            result = 31 * result + Long.hashCode(timeValue);
            return result;
        }

        @NonNull
        public final String getRssi() {
            return rssi;
        }

        @NonNull
        public final String getTime() {
            return time;
        }

        public final long getTimeValue() {
            return timeValue;
        }

        public final boolean isDisConnected() {
            return isDisConnected;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints every field, the flag as true or false and the long in decimal.
            return "WifiUsageTabValue(" +
                    "time=" + time + ", " +
                    "rssi=" + rssi + ", " +
                    "linkSpeed=" + linkSpeed + ", " +
                    "isDisConnected=" + isDisConnected + ", " +
                    "timeValue=" + timeValue + ")";
        }

        /**
         * String setters reject null; the primitive setters below have nothing to check.
         */
        public final void setTime(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.time = value;
        }

        public final void setRssi(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.rssi = value;
        }

        public final void setLinkSpeed(@NonNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.linkSpeed = value;
        }

        /**
         * Writes the same field that isDisConnected(), getDisConnectedFlag and component4 read.
         */
        public final void setDisConnected(boolean value) {
            this.isDisConnected = value;
        }

        public final void setTimeValue(long value) {
            this.timeValue = value;
        }
    }
}
